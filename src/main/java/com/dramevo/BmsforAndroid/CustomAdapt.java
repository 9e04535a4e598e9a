package com.dramevo.BmsforAndroid;

/**
 * Description:参数是否基于宽度
 */
public interface CustomAdapt {

    /**
     * Return true if your layout should be adapted base on the width, else return false.
     */
    boolean isBaseOnWidth();
    
    /**
     * Return the target size in dp. it could be the design width or height according to your adaptation base.
     */
    float getSizeInDp();
}
