/*
 * Form contract in which the view hands over its launch Intent, ten entered values as Strings and
 * five Spinners, so other code can read the choices. Only getjs_dep returns a TextView instead of
 * a value.
 */
package com.tordaza.aitu_user.interfaces;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

public interface JSIView {
    public Intent get_MyIntena();
    public String get_beiz();
    public String get_jies();
    public String get_etname();
    public String get_etphone();
    public String get_jsj_nub();
    public String get_qifei();
    public String get_hbNub();
    public String get_xl_nub();
    public String get_jvp_nub();
    public String get_jsadd();
    public TextView getjs_dep(); //返回view的控件

    public Spinner get_Spinner_chelType();
    public Spinner get_Spinner_jtype();
    public Spinner get_Spinner_sp_qianztype();
    public Spinner get_Spinner_zhiz1();
    public Spinner get_Spinner_zhiz2();

}
