package com.taltarex.studentmanager.Bean;

/**
 * Reply of tools/version, read by UpdateHelper: data holds the newest version, the apk's address,
 * force ("1" = the update may not be put off) and the change notes.
 */
public class UpdateBean extends BaseBean {

    private Version data;

    public Version getData() {
        return data;
    }

    public void setData(Version data) {
        this.data = data;
    }

    public static class Version {
        private String version, url, force, content;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
