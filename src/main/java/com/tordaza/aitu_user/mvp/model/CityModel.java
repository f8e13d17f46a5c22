/*
 * Carries a city catalogue in two forms: citys is a list of groups, each with a code and its own
 * citys list, and hotCitys is a flat list. Both leaf types hold the same two strings, city and sh.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class CityModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The key citys is used at two levels: here it holds CitysBeanX groups, and inside each
         * group it holds CitysBean leaves.
         */
        private List<CitysBeanX> citys;
        private List<HotCitysBean> hotCitys;

        public List<CitysBeanX> getCitys() {
            return citys;
        }

        public List<HotCitysBean> getHotCitys() {
            return hotCitys;
        }

        public static class CitysBeanX {

            private String code;
            private List<CitysBean> citys;

            public String getCode() {
                return code;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public static class CitysBean {

                private String city;
                private String sh;

                public String getCity() {
                    return city;
                }

                public String getSh() {
                    return sh;
                }
            }
        }

        /**
         * Has the same fields as CitysBean but is a separate type, so a field added to one does
         * not appear on the other.
         */
        public static class HotCitysBean {

            private String city;
            private String sh;

            public String getCity() {
                return city;
            }

            public String getSh() {
                return sh;
            }
        }
    }
}
