package com.taltarex.studentmanager.Fragment;

/**
 * The timetable page: contents is the timetable's address, loaded in the WebView.
 */
public class Fragment_KebiaoView extends Fragment_DescView_x6 {

    public Fragment_KebiaoView() {
        setLoadUrl(true);
    }
}
