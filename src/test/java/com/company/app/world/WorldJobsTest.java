package com.company.app.world;

import com.company.app.Core.Core;
import com.company.app.Player;

import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.Laser.Laser;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Engine.VOS.Laser.VOS.RayDirection;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import JAVARuntime.PFile;
import JAVARuntime.WorldController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WorldJobsTest
{
    @Test
    public void explore()
    {
        Player p = Player.start(640, 360).frames(2);
        WorldController.loadWorld(new PFile("World/first.world"));
        p.frames(3);
        System.out.println(p.describe());
        WorldController.loadWorld(new PFile("World/second.world"));
        p.frames(3);
        System.out.println(p.describe());
        Variable made = call("New.Object()", new Variable("", Variable.Type.New));
        made.gameObject_value.transform.name = "Made";
        call("WorldController.addObject()", null, made);
        Variable eye = call("WorldController.findObject()", null, new Variable("_", "Eye"));
        Variable file = new Variable("", Variable.Type.File);
        file.str_value = "World/crate.go";
        Variable crate = call("Object.instantiate()", eye, file);
        p.frames(2);
        System.out.println(p.describe());
        System.out.println("lid " + call("WorldController.findObject()", null, new Variable("_", "Lid")).gameObject_value);
        call("Object.destroy()", call("WorldController.findObject()", null, new Variable("_", "Made")));
        p.frames(2);
        System.out.println(p.describe());
        Camera cam = (Camera) eye.gameObject_value.getObjectComponents().findComponent(Component.Type.Camera);
        LaserHit hit = new Laser().trace(new Ray(cam.screenPointToWorldRay(new Vector2(320, 180)), 0), Core.engine);
        System.out.println("hit " + (hit == null ? null : hit.gameObject.transform.name + " " + hit.point));
        hit = new Laser().trace(new Ray(new RayDirection(new Vector3(0, 0, 0), new Vector3(0, 0, 1)), 0), Core.engine);
        System.out.println("hit " + (hit == null ? null : hit.gameObject.transform.name + " " + hit.point));
    }

    static Variable call(String name, Variable parent, Variable... args)
    {
        return CDDic.getCaller(name).delegate.call(new CallerPL(null, new ArrayList<>(Arrays.asList(args)), parent, Core.engine, Core.eventListeners.core2Renderer.getContext()));
    }
}
