/*
 * A single shared instance builds server request addresses by joining the base address from the
 * string resource api_base with a fixed path. Callers get the instance through getInstance() and
 * call one method per endpoint; each returns base() plus its own path, and base() reads the
 * resource on first use and keeps it in the field base. The application object must exist before
 * the first address is built, since base() reads the resource through
 * BaseApplication.getApplication().
 */
package com.tordaza.aitu_user.interfaces;

import com.tordaza.aitu_user.BaseApplication;
import com.tordaza.aitu_user.R;

/**
 * 类说明 接口地址
 * Every address is the base address (string resource api_base) followed by the method's own
 * name, e.g. reQt_Login() gives base + "reQt_Login". The base is read once, on first use.
 */
public class Request_http {

    /**
     * volatile so that a thread seeing a non-null instance also sees it fully built, which the
     * double-checked locking in getInstance() relies on.
     */
    private static volatile Request_http instance;
    /**
     * The base address with a trailing slash; null until the first address is built.
     */
    private String base;

    /**
     * Private so that getInstance() is the only way to get an instance.
     */
    private Request_http() {
    }

    public static Request_http getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (Request_http.class) {
                if (instance == null) {
                    instance = new Request_http();
                }
            }
        }
        return instance;
    }

    /** 服务器根地址，末尾带 "/" */
    private String base() {
        // Not synchronized: two threads arriving together may both read the resource, but both
        // compute the same string.
        if (base == null) {
            String s = BaseApplication.getApplication().getString(R.string.api_base);
            // Example: a resource value ending in api gets a slash added, so reQt_Login() returns
            // the base followed by /reQt_Login; a value already ending in / is used unchanged.
            base = s.endsWith("/") ? s : s + "/";
        }
        return base;
    }

    private String url(String path) {
        // No separator is added here; base() guarantees the slash, so a path must not start with
        // one.
        return base() + path;
    }

    /** 网页 */
    public String domai() {
        return url("domai");
    }

    public String getAmountItem() {
        // A different path from reQt_getAmountItem() and reQt_getAmountItem3(); each of the three
        // returns its own address.
        return url("getAmountItem");
    }

    public String reQt_CuiDan() {
        return url("reQt_CuiDan");
    }

    public String reQt_Cy_datas() {
        return url("reQt_Cy_datas");
    }

    public String reQt_Ddcancle() {
        return url("reQt_Ddcancle");
    }

    public String reQt_Ddfinish() {
        return url("reQt_Ddfinish");
    }

    /** 当前用车订单 (YongcheActivity.getHttpUrl) */
    public String reQt_findCurrentOrder() {
        return url("reQt_findCurrentOrder");
    }

    /**
     * Every method only builds a string; calling one sends no request.
     */
    public String reQt_Login() {
        return url("reQt_Login");
    }

    public String reQt_RedMsg() {
        return url("reQt_RedMsg");
    }

    public String reQt_Send() {
        return url("reQt_Send");
    }

    public String reQt_Yongche() {
        return url("reQt_Yongche");
    }

    /** 网页 */
    public String reQt_agreenment() {
        return url("reQt_agreenment");
    }

    public String reQt_as_findSMessagePage() {
        return url("reQt_as_findSMessagePage");
    }

    public String reQt_as_findSMessagegx() {
        return url("reQt_as_findSMessagegx");
    }

    public String reQt_as_init() {
        return url("reQt_as_init");
    }

    public String reQt_bOrderViewTicket() {
        return url("reQt_bOrderViewTicket");
    }

    public String reQt_bindPhone2() {
        return url("reQt_bindPhone2");
    }

    public String reQt_cany_data() {
        return url("reQt_cany_data");
    }

    public String reQt_canyfindPage() {
        return url("reQt_canyfindPage");
    }

    /**
     * The path string is the address, so changing it here changes which endpoint is called, while
     * renaming only the method does not.
     */
    public String reQt_checkVerson() {
        return url("reQt_checkVerson");
    }

    public String reQt_delOrder() {
        return url("reQt_delOrder");
    }

    public String reQt_evasave() {
        return url("reQt_evasave");
    }

    /** 网页 */
    public String reQt_feedback() {
        return url("reQt_feedback");
    }

    public String reQt_findCarDetail() {
        return url("reQt_findCarDetail");
    }

    public String reQt_findCategoryList() {
        return url("reQt_findCategoryList");
    }

    public String reQt_findCityList() {
        return url("reQt_findCityList");
    }

    public String reQt_findDriverInfoByOrderId() {
        return url("reQt_findDriverInfoByOrderId");
    }

    public String reQt_findFilterCategoryList() {
        return url("reQt_findFilterCategoryList");
    }

    public String reQt_findFlighlPriceItem() {
        return url("reQt_findFlighlPriceItem");
    }

    public String reQt_findFlight() {
        return url("reQt_findFlight");
    }

    public String reQt_findFlightInfo() {
        return url("reQt_findFlightInfo");
    }

    public String reQt_findGoodsList() {
        return url("reQt_findGoodsList");
    }

    public String reQt_findPage() {
        return url("reQt_findPage");
    }

    public String reQt_findPassengerList() {
        return url("reQt_findPassengerList");
    }

    public String reQt_findPassword() {
        return url("reQt_findPassword");
    }

    public String reQt_findPopGoodsList() {
        return url("reQt_findPopGoodsList");
    }

    public String reQt_findSpec() {
        return url("reQt_findSpec");
    }

    public String reQt_gOrder() {
        return url("reQt_gOrder");
    }

    public String reQt_getAmountItem() {
        return url("reQt_getAmountItem");
    }

    /**
     * The trailing 3 is part of the path, not a parameter.
     */
    public String reQt_getAmountItem3() {
        return url("reQt_getAmountItem3");
    }

    public String reQt_getCardList() {
        return url("reQt_getCardList");
    }

    public String reQt_getDivPages() {
        return url("reQt_getDivPages");
    }

    public String reQt_getHots() {
        return url("reQt_getHots");
    }

    public String reQt_getMore() {
        return url("reQt_getMore");
    }

    public String reQt_getPayInfo() {
        return url("reQt_getPayInfo");
    }

    public String reQt_getProducts() {
        return url("reQt_getProducts");
    }

    public String reQt_getSy() {
        return url("reQt_getSy");
    }

    public String reQt_getTicketSku() {
        return url("reQt_getTicketSku");
    }

    public String reQt_getbOrderHotelAmountItem() {
        return url("reQt_getbOrderHotelAmountItem");
    }

    public String reQt_jindu() {
        return url("reQt_jindu");
    }

    public String reQt_jiudianfindPage() {
        return url("reQt_jiudianfindPage");
    }

    public String reQt_jpfindBOrderDetail() {
        return url("reQt_jpfindBOrderDetail");
    }

    public String reQt_lvy_findPage() {
        return url("reQt_lvy_findPage");
    }

    public String reQt_oder_cancle() {
        return url("reQt_oder_cancle");
    }

    public String reQt_orderAll_datas() {
        return url("reQt_orderAll_datas");
    }

    public String reQt_order_detail() {
        return url("reQt_order_detail");
    }

    public String reQt_outLogin() {
        return url("reQt_outLogin");
    }

    public String reQt_qinsert() {
        return url("reQt_qinsert");
    }

    public String reQt_queryAccount() {
        return url("reQt_queryAccount");
    }

    public String reQt_queryAccountDetailList() {
        return url("reQt_queryAccountDetailList");
    }

    public String reQt_queryCarTime() {
        return url("reQt_queryCarTime");
    }

    public String reQt_queryRoomSkuList() {
        return url("reQt_queryRoomSkuList");
    }

    public String reQt_querySku() {
        return url("reQt_querySku");
    }

    public String reQt_register() {
        return url("reQt_register");
    }

    public String reQt_reserveOrdergetAmountItem() {
        return url("reQt_reserveOrdergetAmountItem");
    }

    public String reQt_save1() {
        return url("reQt_save1");
    }

    public String reQt_savePortrait() {
        return url("reQt_savePortrait");
    }

    public String reQt_save_bOrderViewLine() {
        return url("reQt_save_bOrderViewLine");
    }

    public String reQt_save_jdyd() {
        return url("reQt_save_jdyd");
    }

    public String reQt_save_jp() {
        return url("reQt_save_jp");
    }

    public String reQt_save_jsj() {
        return url("reQt_save_jsj");
    }

    public String reQt_save_zjdb() {
        return url("reQt_save_zjdb");
    }

    public String reQt_savepassenger() {
        return url("reQt_savepassenger");
    }

    public String reQt_searchCity() {
        return url("reQt_searchCity");
    }

    public String reQt_updata_pass() {
        return url("reQt_updata_pass");
    }

    public String reQt_updateCustomer() {
        return url("reQt_updateCustomer");
    }

    public String reQt_user_data() {
        return url("reQt_user_data");
    }

    public String reQt_vp_datas() {
        return url("reQt_vp_datas");
    }

    public String reQt_vp_zxscdatas() {
        return url("reQt_vp_zxscdatas");
    }

    public String reQt_xianlu() {
        return url("reQt_xianlu");
    }

    public String reQt_zjdb_data() {
        return url("reQt_zjdb_data");
    }

    /**
     * Each call repeats the concatenation and returns a new string; only the base is cached.
     */
    public String reQt_zjdb_detail() {
        return url("reQt_zjdb_detail");
    }

    public String reQt_zjdb_getSignSku() {
        return url("reQt_zjdb_getSignSku");
    }

    public String reQt_zjdb_gj() {
        return url("reQt_zjdb_gj");
    }

    /**
     * Like domai and getAmountItem, this path has no reQt_ prefix.
     */
    public String reserveOrder_save() {
        return url("reserveOrder_save");
    }
}
