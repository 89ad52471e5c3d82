// Stand-in for the one-click sign-in SDK's auth-screen look: keeps the settings, draws nothing.
package org.ox.base;

public class OxLoginThemeConfig {

    public static class Clause {
        public final String name;
        public final String url;

        public Clause(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    /**
     * Each setter here discards its argument, so nothing set can be read back or shown.
     */
    public void setAuthWindowModel(int model) {
    }

    public void setNavColor(int color) {
    }

    public void setNavText(String text) {
    }

    public void setLoginBtnTextColor(int color) {
    }

    public void setLogoImgResId(int resId) {
    }

    public void setLoginBtnBackgroundResId(int resId) {
    }

    public void setPrivacyState(boolean state) {
    }

    public void setPrivacyCheckBoxHidden(boolean hidden) {
    }

    public void setCheckBoxButtonResId(int resId) {
    }

    public void setClauseTextFormat(String format, Clause... clauses) {
    }

    public void setClauseColor(int baseColor, int clauseColor) {
    }

    public void setClausePageBackImgAlignParentLeft(boolean left) {
    }

    public void setClausePageBackImgResId(int resId) {
    }

    public void setAuthBackgroundResId(int resId) {
    }

    public void setClausePageNavColor(int color) {
    }

    public void setClausePageNavTextColor(int color) {
    }

    public void setClausePageBackImgParams(int width, int height) {
    }

    public void setOperatorTermsPunctuationMarks(boolean marks) {
    }
}
