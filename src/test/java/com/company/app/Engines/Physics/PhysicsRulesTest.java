/*
 * Checks the rules the physics jobs rely on, again through PhysicsGame and named objects. Freezing
 * must hold through contacts, and only enabled objects that have a collider may move. Static
 * bodies and triggers moved after loading must act where they now are, and a reloaded world must
 * start fresh. A controller kind set by a script must take over, contacts must be reported from
 * both sides, and every controller kind must survive serialization. Several tests reach into
 * engine internals: Bullet rigid bodies, component flags and the script dictionary's setters.
 */
package com.company.app.Engines.Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bulletphysics.dynamics.RigidBody;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.PhysicsController;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Rigidbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Freeze;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules the physics jobs rest on: freezing, which bodies take part, world loading, script-side
 * changes, contact reports and saved physics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PhysicsRulesTest
{
    /** Tilted (turned 30° about Z, rotation frozen) lands on an edge; Slider (X and Z frozen) on a 30° slope. */
    @Test
    public void frozenAxesHoldThroughContacts()
    {
        // 150 frames let both bodies fall and come to rest before the frozen axes are read.
        PhysicsGame game = new PhysicsGame("freeze").frames(150);
        Transform tilted = game.transform("Tilted"), slider = game.transform("Slider");
        assertTrue(tilted.position.y < 1.5f);
        // 0.2588 is sin 15°, the Z part of a quaternion turned 30° about Z. Landing on an edge
        // must leave that tilt, and X and Y at 0, unchanged.
        assertEquals(0.2588f, tilted.rotation.z, 0.001f);
        assertEquals(0f, tilted.rotation.x, 0.001f);
        assertEquals(0f, tilted.rotation.y, 0.001f);
        // Slider may slide down in Y, but its frozen X of 20 and Z of 0 are checked with zero
        // tolerance, even on a slope that pushes it sideways.
        assertTrue(slider.position.y < 2f);
        assertEquals(20f, slider.position.x, 0f);
        assertEquals(0f, slider.position.z, 0f);
    }

    /**
     * Ghost has a rigidbody but no collider; Box is switched off in mid-air and on again; the
     * terrain under Crate is switched off.
     */
    @Test
    public void onlyEnabledObjectsWithShapesTakePartInPhysics()
    {
        // After 20 frames Box is still in the air on its way down from 3 m.
        PhysicsGame game = new PhysicsGame("fall").frames(20);
        Transform box = game.transform("Box");
        game.object("Box").toJAVARuntime().setEnabled(false);
        // One frame lets the switch-off take effect before the height is sampled.
        game.frames(1);
        float y = box.position.y;
        game.frames(40);
        // The tolerance is zero, so a disabled body must not move at all for 40 frames.
        assertEquals(y, box.position.y, 0f);
        game.object("Box").toJAVARuntime().setEnabled(true);
        game.frames(150);
        // Once enabled again, Box goes on falling and rests at 1 m on Floor.
        assertEquals(1f, box.position.y, 0.05f);
        // Ghost has no collider, so it takes no part in physics and stays exactly at 3 m despite
        // its rigidbody.
        assertEquals(3f, game.transform("Ghost").position.y, 0f);

        game.load("terrain").frames(120);
        assertEquals(1.5f, game.transform("Crate").position.y, 0.1f);
        game.object("Land").toJAVARuntime().setEnabled(false);
        game.frames(60);
        // With the terrain object Land disabled, nothing holds Crate, and it drops below 0 within
        // 60 frames.
        assertTrue(game.transform("Crate").position.y < 0f);
    }

    /**
     * Once in the world, Floor is moved down 3 m by a script before Box lands, Area 1.5 m
     * before Ball passes it, and Field with Pushed inside it 10 m along X.
     */
    @Test
    public void movedStaticBodiesAndTriggersActWhereTheyAre()
    {
        // Floor is moved only after five frames, so the move applies to a body that is already in
        // the physics world.
        PhysicsGame game = new PhysicsGame("fall").frames(5);
        game.object("Floor").toJAVARuntime().getTransform().setPosition(new JAVARuntime.Vector3(0, -3, 0));
        game.frames(150);
        // Floor's top drops from 0.5 m to -2.5 m, so Box's center rests at -2 m.
        assertEquals(-2f, game.transform("Box").position.y, 0.05f);

        game.load("trigger").frames(5);
        game.object("Area").toJAVARuntime().getTransform().setPosition(new JAVARuntime.Vector3(0, -1.5f, 0));
        // Field and Pushed are moved to the same x of 20, so Pushed stays inside Field.
        game.object("Field").toJAVARuntime().getTransform().setPosition(new JAVARuntime.Vector3(20, 0, 0));
        game.object("Pushed").toJAVARuntime().getTransform().setPosition(new JAVARuntime.Vector3(20, 0, 0));
        JAVARuntime.AreaTrigger area = (JAVARuntime.AreaTrigger) game.object("Area").getObjectPhysics().getActivePhysicsController().toJAVARuntime();
        // 9 lies above any height Ball reaches, so Math.min keeps the lowest Y at which Area
        // reported Ball.
        float lowest = 9;
        for (int i = 0; i < 100; i++)
        {
            game.frames(1);
            if (area.triggerWithName("Ball"))
                lowest = Math.min(lowest, game.transform("Ball").position.y);
        }
        // A report below -1.3 m can only come from Area at its new place, 1.5 m lower.
        assertTrue("lowest " + lowest, lowest < -1.3f);
        // Pushed started at 20, so an X under 17 means Field pushed it more than 3 m toward -X
        // where it now is.
        assertTrue("x " + game.transform("Pushed").position.x, game.transform("Pushed").position.x < 17f);
    }

    /** Area's and Field's colliders are switched off for two frames and on again: each keeps one body from then on. */
    @Test
    public void aTriggerOrFieldWhoseColliderCameBackKeepsOneBody()
    {
        PhysicsGame game = new PhysicsGame("trigger").frames(5);
        Component area = game.object("Area").getObjectComponents().findComponent(Component.Type.Collider);
        Component field = game.object("Field").getObjectComponents().findComponent(Component.Type.Collider);
        // The chained assignment switches both collider components off, and later on, in a single
        // step.
        area.enabled = field.enabled = false;
        game.frames(2);
        area.enabled = field.enabled = true;
        game.frames(2);
        AreaTrigger trigger = (AreaTrigger) game.object("Area").getObjectPhysics().getActivePhysicsController();
        ForceField push = (ForceField) game.object("Field").getObjectPhysics().getActivePhysicsController();
        // The bodies are captured only after the colliders are back. Three more frames must keep
        // the same instances, so a restored collider does not rebuild the body every frame.
        RigidBody triggerBody = trigger.bulletRigidbody, pushBody = push.bulletRigidbody;
        game.frames(3);
        assertSame(triggerBody, trigger.bulletRigidbody);
        assertSame(pushBody, push.bulletRigidbody);
    }

    /** The same world loaded again: its Box falls anew and rests on Floor, not on the earlier Box. */
    @Test
    public void loadingAWorldAgainStartsItsPhysicsAfresh()
    {
        // load plays one frame, so the fresh Box is still at its 3 m start even though the earlier
        // one had come to rest.
        PhysicsGame game = new PhysicsGame("fall").frames(150).load("fall");
        assertEquals(3f, game.transform("Box").position.y, 0.1f);
        game.frames(150);
        // Resting at 1 m on Floor, not at 2 m on top of an earlier Box (whose top would be at 1.5
        // m), shows that the old bodies are gone.
        assertEquals(1f, game.transform("Box").position.y, 0.05f);
    }

    /** A node script's objectPhysics.rigidbody = Rigidbody() turns the static Floor into a falling body. */
    @Test
    public void physicsKindSetByAScriptTakesOver()
    {
        PhysicsGame game = new PhysicsGame("fall").frames(100);
        GameObject floor = game.object("Floor");
        // The dictionary's ObjectPhysics.rigidbody setter is called directly with Floor's
        // ObjectPhysics as the target and a fresh Rigidbody as the value, the same assignment a
        // node script makes.
        CDDic.getCDWithName("ObjectPhysics.rigidbody").set(null, new Variable("", floor.getObjectPhysics()), new Variable("", new Rigidbody()));
        game.frames(60);
        assertTrue(floor.getObjectPhysics().getActivePhysicsController() instanceof Rigidbody);
        // Floor now falls below -0.5 m, and Box, which rested on it, follows it below 0.5 m.
        assertTrue(floor.transform.position.y < -0.5f);
        assertTrue(game.transform("Box").position.y < 0.5f);
    }

    /** Car drives with its front wheels (0 and 1) steered 20°, which turns it toward +X. */
    @Test
    public void steeredVehicleTurns()
    {
        PhysicsGame game = new PhysicsGame("vehicle").frames(60);
        JAVARuntime.VehiclePhysics car = game.object("Car").getObjectPhysics().getVehiclePhysics().toJAVARuntime();
        // The arguments are the angle and then the wheel index, so wheels 0 and 1 are both steered
        // 20°.
        car.setSteering(20, 0);
        car.setSteering(20, 1);
        game.frames(120);
        // Car drove straight along Z for the first 60 frames, so an X above 1 m after 120 steered
        // frames shows the turn.
        assertTrue("x " + game.transform("Car").position.x, game.transform("Car").position.x > 1f);
    }

    /** Ball passes the trigger and lands on Floor: each side's collision names the other, with the normal toward itself. */
    @Test
    public void contactReportsNameTheOtherSideWithTheNormalTowardItself()
    {
        PhysicsGame game = new PhysicsGame("trigger").frames(150);
        List<Collision> ball = ((Rigidbody) game.object("Ball").getObjectPhysics().getActivePhysicsController()).getCollisions();
        List<Collision> floor = ((Staticbody) game.object("Floor").getObjectPhysics().getActivePhysicsController()).getCollisions();
        // Exactly one collision is recorded on each side: Ball passing through the trigger Area
        // adds none.
        assertEquals(1, ball.size());
        assertSame(game.object("Floor"), ball.get(0).other);
        // Ball lies above Floor, so its normal points +Y, toward itself.
        assertEquals(1f, ball.get(0).normal.y, 0.05f);
        assertEquals(1, floor.size());
        assertSame(game.object("Ball"), floor.get(0).other);
        // Floor's report mirrors Ball's, with the normal pointing -Y toward Floor.
        assertEquals(-1f, floor.get(0).normal.y, 0.05f);
    }

    /** Each controller kind is saved with the object and loads back as the same kind, with its settings and the vehicle. */
    @Test
    public void savedPhysicsLoadsBackAsTheSameKind()
    {
        // Setting only PX lets the test tell a loaded freeze apart from a default one.
        Freeze freeze = new Freeze();
        freeze.PX = true;
        // The asserts read the Rigidbody's first two arguments back as mass 3 and useGravity
        // false, and the ForceField's as force 7, AddForce and Up.
        PhysicsController[] kinds = {new Staticbody(), new Rigidbody(3, false, freeze, .2f, .3f, .4f, Rigidbody.Directional.PhysicOnly),
                new AreaTrigger(), new ForceField(7, ForceField.ForceType.AddForce, ForceField.Direction.Up)};
        for (PhysicsController kind : kinds)
        {
            GameObject object = new GameObject(new Transform("Saved"));
            object.getObjectPhysics().setPhysicsController(kind);
            // Every kind carries the same vehicle, whose suspensionStiffness of 20 is checked
            // after loading.
            object.getObjectPhysics().setVehiclePhysics(new VehiclePhysics(30, .5f, .6f, 20, false));
            // The object makes a full round trip through its serialized text, the way a saved
            // object is read back.
            GameObject loaded = GameObject.deserialize(object.serialize(RuntimeEnvironment.getApplication()).toString());
            PhysicsController back = loaded.getObjectPhysics().getActivePhysicsController();
            // assertSame on the classes demands exactly the saved kind, not a subclass or another
            // controller.
            assertSame(kind.getClass(), back.getClass());
            assertEquals(20f, loaded.getObjectPhysics().getVehiclePhysics().suspensionStiffness, 0f);
            if (back instanceof Rigidbody)
            {
                Rigidbody r = (Rigidbody) back;
                assertEquals(3f, r.mass, 0f);
                assertTrue(r.getFreeze().PX && !r.useGravity);
                assertSame(Rigidbody.Directional.PhysicOnly, r.getPhysicsDirectional());
            }
            if (back instanceof ForceField)
            {
                ForceField f = (ForceField) back;
                assertEquals(7f, f.force, 0f);
                assertSame(ForceField.ForceType.AddForce, f.forceType);
                assertSame(ForceField.Direction.Up, f.direction);
            }
        }
    }
}
