package com.dorletro.personal.view;

/**
 * Map views also inherit showWordDetailBase; onStart, onStop and onReset show, hide and reset the
 * map.
 */
public interface MapLocationView extends WordDetailBaseView {
    /**
     * 显示位置
     * @param latitude
     * @param longitude
     * @param radius
     */
    void showLocation(double latitude, double longitude, double radius);

    /**
     * 定位
     */
    void locate();

    /**
     * 设置位置信息是否有效
     *
     * @param enabled
     */
    void setLocationEnabled(boolean enabled);

    /**
     * 显示地图
     */
    void onStart();

    /**
     * 隐藏地图
     */
    void onStop();

    /**
     * 重置地图
     */
    void onReset();
}
