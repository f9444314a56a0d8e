package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.MainEntity;

/**
 * Reply of tools/version, read by UpdateHelper: data holds the newest version, the apk's address,
 * force ("1" = the update may not be put off) and the change notes.
 */
public class UpdateBean extends BaseBean {

    private MainEntity.Version data;

    public MainEntity.Version getData() {
        return data;
    }

    public void setData(MainEntity.Version data) {
        this.data = data;
    }
}
