/*
 * Holds a pair of input names mapped to one output name, read through getters, and logs the
 * combination when onApply is called.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.Gdx;

public class Association {

    private Pair<String> inputPair;
    private String out;

    public Association(Pair<String> inputPair, String out) {
        this.inputPair = inputPair;
        this.out = out;
    }

    public Pair<String> getInputPair() {
        return inputPair;
    }

    public String getOut() {
        return out;
    }

    public void onApply() {
        Gdx.app.log("inventory", "association " + inputPair.getFirst() + " + " + inputPair.getSecond() +" out: " + out);
    }
}
