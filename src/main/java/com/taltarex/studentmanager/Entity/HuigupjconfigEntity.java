/*
 * Serializable holder of two String fields and a list of nested Config items. Each Config has an
 * id, a name and a Float num.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class HuigupjconfigEntity implements Serializable {

    private String kechengname;
    private String addtime;
    /**
     * Null, not empty, when absent.
     */
    private List<Config> config;

    public String getKechengname() {
        return kechengname;
    }

    public void setKechengname(String kechengname) {
        this.kechengname = kechengname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    /**
     * Static, so instances need no outer object and can be created and deserialized on their own.
     */
    public static class Config implements Serializable {

        private String id;
        private String name;
        /**
         * Boxed Float, so it can be null. Unboxing a null num to a float throws
         * NullPointerException.
         */
        private Float num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Float getNum() {
            return num;
        }

        public void setNum(Float num) {
            this.num = num;
        }
    }
}
