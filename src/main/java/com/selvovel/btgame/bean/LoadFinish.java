package com.selvovel.btgame.bean;

/**
 * Whether the last page of a list has been loaded; read and set both as finish and as isFinish.
 */
public class LoadFinish {
    public boolean finish;

    public LoadFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
