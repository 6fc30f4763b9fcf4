/*
 * Nests the start configuration as config, then domain, then the wap address, each level behind
 * its own getter.
 */
package com.drabetro.cloud.entities;

/**
 * The start configuration; its domain gives the wap address.
 */
public class SplashStartEntity {
    private Config config;

    public SplashStartEntity(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private Domain domain;

        public Config(Domain domain) {
            this.domain = domain;
        }

        public Domain getDomain() {
            return domain;
        }
    }

    public static class Domain {
        /**
         * LinkDetailActivity appends each page path, which begins with a slash, straight after
         * this address.
         */
        private String wapurl;

        public Domain(String wapurl) {
            this.wapurl = wapurl;
        }

        public String getWapurl() {
            return wapurl;
        }
    }
}
