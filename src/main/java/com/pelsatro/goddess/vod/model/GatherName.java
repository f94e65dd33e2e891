/*
 * A holder for a nested TitleName class that keeps one name, read through its getter.
 */
package com.pelsatro.goddess.vod.model;

public class GatherName {

    public static class TitleName {
        private String name;

        public String getName() {
            return name;
        }
    }
}
