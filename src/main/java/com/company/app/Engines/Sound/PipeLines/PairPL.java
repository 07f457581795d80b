/*
 * Couples one sound player with the listener for a single volume calculation.
 */
package com.company.app.Engines.Sound.PipeLines;

public class PairPL {
    public Player player;
    public Listener listener;

    public PairPL(Player player, Listener listener) {
        this.player = player;
        this.listener = listener;
    }
}
