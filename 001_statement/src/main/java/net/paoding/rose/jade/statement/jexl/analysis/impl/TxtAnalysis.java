/*
 * Holds a literal piece of template text and renders it by passing the stored string unchanged to
 * the executor's setStr; toString and getTxt return the same text.
 */
package net.paoding.rose.jade.statement.jexl.analysis.impl;

import net.paoding.rose.jade.statement.jexl.Jexl3Execute;
import net.paoding.rose.jade.statement.jexl.analysis.Analysis;

public class TxtAnalysis implements Analysis {

    private final String txt;

    public TxtAnalysis(String txt) {
        this.txt = txt;
    }

    @Override
    public String toString() {
        return txt;
    }

    @Override
    public void execute(Jexl3Execute execute) {
        execute.setStr(txt);
    }

    public String getTxt() {
        return txt;
    }
}
