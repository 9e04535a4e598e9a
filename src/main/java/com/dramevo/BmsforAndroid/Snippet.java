/*
 * Entry point with an empty main; running it does nothing.
 */
package com.dramevo.BmsforAndroid;

public class Snippet {

    public static void main(String[] args) {
    }

}
