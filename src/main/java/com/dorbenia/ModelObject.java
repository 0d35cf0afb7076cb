package com.dorbenia;

/**
 * The pages of the AMC screen, in order: each with its title and layout.
 */
public enum ModelObject {

    FREE_SERVICES(R.string.amc_free_services, R.layout.amc_page1),
    PRIORITY(R.string.amc_priority, R.layout.amc_page2),
    PICKUP(R.string.amc_pickup, R.layout.amc_page3);

    private int mTitleResId;
    private int mLayoutResId;

    ModelObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
