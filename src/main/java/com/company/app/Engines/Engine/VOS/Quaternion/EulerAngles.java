/*
 * Turns a quaternion into three angles in degrees, kept in one reusable vector that every call
 * overwrites. Both generateEuler overloads end in the component form. That form builds the
 * rotation-matrix terms it needs and picks one of two formulas, depending on whether the attitude
 * sits at the pole where heading and bank share an axis.
 */
package com.company.app.Engines.Engine.VOS.Quaternion;

import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;

/**
 * Euler angles in degrees of a rotation, the inverse of Quaternion.fromEuler: x is the heading
 * about X, y the attitude about Y and z the bank about Z, composed as qx * qy * qz.
 */
public class EulerAngles
{
    public Vector3 vector = new Vector3();

    public void generateEuler(Quaternion q)
    {
        generateEuler(q.w, q.x, q.y, q.z);
    }

    /**
     * Fills vector from a unit quaternion. At attitude +-90 degrees heading and bank turn about the
     * same axis, so bank is set to 0 and the whole turn goes to heading.
     */
    public void generateEuler(float w, float x, float y, float z)
    {
        if(vector == null)
            vector = new Vector3();
        // m00 and m01 are rotation-matrix entries, and cosA is the cosine of the attitude, whose
        // sine is the atan2 numerator below. For the identity quaternion (w=1, others 0), m00 is
        // 1, m01 is 0 and all three angles come out 0.
        double m00 = 1.0 - 2.0 * (y * y + z * z), m01 = 2.0 * (x * y - w * z), cosA = Math.sqrt(m00 * m00 + m01 * m01);
        vector.y = (float) Math.toDegrees(Math.atan2(2.0 * (x * z + w * y), cosA));
        // Near the pole the normal heading and bank formulas divide out to nothing useful, so this
        // threshold switches to the single-angle form.
        if(cosA < 1e-6)
        {
            vector.x = (float) Math.toDegrees(Math.atan2(2.0 * (y * z + w * x), 1.0 - 2.0 * (x * x + z * z)));
            vector.z = 0;
        }
        else
        {
            vector.x = (float) Math.toDegrees(Math.atan2(2.0 * (w * x - y * z), 1.0 - 2.0 * (x * x + y * y)));
            vector.z = (float) Math.toDegrees(Math.atan2(-m01, m00));
        }
    }

    /**
     * Passes the release on to the vector, which drops its cached script wrapper.
     */
    public void TurnGarbage()
    {
        if(vector != null)
            vector.TurnGarbage();
    }
}
