/*
 * Java bean for a province that nests CityBean entries, each holding plain district-name strings,
 * forming a three-level tree. The getters return the stored lists as they are, and these are null
 * until set.
 */
package com.melrinex.app.entity;

import java.util.List;

/**
 * 省份（assets/area.json 的一项）：名称与其城市，每个城市带其区县列表
 */
public class CitysBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Static, so instances can exist without an enclosing CitysBean.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
