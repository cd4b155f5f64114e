// Stands in for Mojang's Axis; JOML builds the quaternions.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public interface Axis {
    Axis XP = degrees -> new Quaternionf().rotateAxis((float) Math.toRadians(degrees), new Vector3f(1, 0, 0));
    Axis YP = degrees -> new Quaternionf().rotateAxis((float) Math.toRadians(degrees), new Vector3f(0, 1, 0));
    Axis ZP = degrees -> new Quaternionf().rotateAxis((float) Math.toRadians(degrees), new Vector3f(0, 0, 1));

    Quaternionf rotationDegrees(float degrees);
}
