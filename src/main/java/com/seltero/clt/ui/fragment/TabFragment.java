/*
 * Requires each tab fragment to report a name through getFragmentName.
 */
package com.seltero.clt.ui.fragment;

/**
 * fragment的接口
 */
public interface TabFragment {

    public String getFragmentName();
}
