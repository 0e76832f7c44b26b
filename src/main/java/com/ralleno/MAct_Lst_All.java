/*
 * Static ad settings shared across the process, so a change made anywhere is seen by every screen
 * and lasts until reset.
 */
package com.ralleno;

import com.ralleno.Clases.Model;

import java.util.ArrayList;

/**
 * The ad settings that both screens read. Whatever configures the ads sets them.
 */
public class MAct_Lst_All {
    // "Facebook" or "Qureka"; any other value shows no ads.
    public static String app_service = "Facebook";
    public static String r_rcpban = "";
    public static String r_rcpinter = "";
    public static ArrayList<Model> modelArrayListBanner = new ArrayList<>();
    /**
     * With no interstitial entries, the Qureka back press shows no dialog.
     */
    public static ArrayList<Model> modelArrayListInter = new ArrayList<>();
    // Back presses on all screens, counted from 1; every Adtime-th one shows the interstitial.
    public static int backPressed = 1;
    public static int Adtime = 3;
}
