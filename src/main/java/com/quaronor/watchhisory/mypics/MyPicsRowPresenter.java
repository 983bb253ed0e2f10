/*
 * Row presenter that gives list rows the MyPicsHeaderPresenter header and turns off leanback's
 * default row shadow.
 */
package com.quaronor.watchhisory.mypics;

import androidx.leanback.widget.ListRowPresenter;

public class MyPicsRowPresenter extends ListRowPresenter {
    public MyPicsRowPresenter() {

        this.setHeaderPresenter(new MyPicsHeaderPresenter());
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }
}
