/*
 * Computes left and right volumes each frame for every registered sound player, from its position
 * relative to one listener. calculateFrame walks the synchronized player list and silences players
 * while the listener is incomplete. Otherwise it passes each player-listener pair to
 * calculatePair, which writes the volumes into the player's component. freeMemory empties the list
 * and the listener fields for reuse, while destroy nulls them.
 */
package com.company.app.Engines.Sound;

import android.content.Context;
import android.util.Log;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;
import com.company.app.Engines.Sound.PipeLines.Listener;
import com.company.app.Engines.Sound.PipeLines.PairPL;
import com.company.app.Engines.Sound.PipeLines.Player;
import com.company.app.Engines.Utils.Mathematicals.Mathf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundEngine {

    public List<Player> players = Collections.synchronizedList(new ArrayList<Player>());
    public Listener listener = new Listener(null,null,null);
    public Context context;

    public SoundEngine(Context context) {
        this.context = context;
    }

    public void calculateFrame(Engine e){
        for(int i=0;i<players.size();i++){

            // If get fails, for example on an index another thread just removed, p stays null and
            // the entry is skipped.
            Player p = null; try{ p = players.get(i); } catch (Exception ex){}

            if(p == null || p.comp == null || p.position == null) continue;
            if(listener == null || listener.comp == null || listener.position == null || listener.rotation == null){
                p.comp.leftVolume = 0;
                p.comp.rightVolume = 0;
                continue;
            } else {

                PairPL pair = new PairPL(p,listener);

                calculatePair(pair);

            }

        }
    }

    public void calculatePair(PairPL pair){
        // FIRST IS PLAYER SECOND IS LISTENER

        if(VectorUtils.equals(pair.player.position, pair.listener.position)){
            // Coincident positions skip the direction math, which would otherwise normalize a zero
            // vector, and play at full volume on both sides.
            pair.player.comp.leftVolume = 1;
            pair.player.comp.rightVolume = 1;
            return;
        }

        Vector3 between = pair.player.position.remove(pair.listener.position).normalize();
        Vector3 local = new Vector3();

        pair.listener.rotation.rot(between,local,false);

        between.set(local);

        // DETERMINE LEFT OR RIGHT

        float left = 0;
        float right = 0;

        // Example: local direction (0.6, 0, 0.8) gives left 0.6, right 0 and front 0.8. So left =
        // 1.4 and right = 0.8, and after dividing by 1.5 they are about 0.93 and 0.53.
        left += Mathf.clamp(0,between.x,1); // 3D LEFT
        right += Mathf.clamp(-1,between.x,0)*-1; // 3D RIGHT
        float front = (between.z < 0 ? Mathf.clamp(0,-between.z,0.7f) : between.z); // sounds from behind are capped at .7
        float top = (between.y < 0 ? Mathf.clamp(0,-between.y,0.7f) : between.y); // UP down

        left += front + top;
        right += front + top;

        // DETERMINE DISTANCE INTENSITY relative to the squared radius
        float size = (pair.player.comp.diameter / 2f) * (pair.player.comp.diameter / 2f);
        // Example: diameter 10 gives size 25, so a sqrtDistance of 5 becomes 0.2 and the intensity
        // 0.8. Any value of 25 or more clamps the intensity to 0.
        float distance = pair.player.position.sqrtDistance(pair.listener.position) / size;
        distance = 1-distance;
        distance = Mathf.clamp(0,distance,1);

        // SET THE VOLUMES ACCORDING TO DIRECTIONS
        left /= 1.5f;
        right /= 1.5f;

        pair.player.comp.leftVolume = distance * left;
        pair.player.comp.rightVolume = distance * right;

    }

    private void log(String message){
        Log.d("SOUNDENGINE", message);
    }

    /**
     * The listener object itself is kept, so later frames see null fields and silence players
     * rather than fail.
     */
    public void freeMemory(){
        players.clear();
        listener.comp = null;
        listener.position = null;
        listener.rotation = null;
    }

    public void destroy(){
        this.context = null;
        this.players.clear();
        this.players = null;
        this.listener = null;
    }
}
