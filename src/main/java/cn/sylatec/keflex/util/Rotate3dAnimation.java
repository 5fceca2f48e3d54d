/*
 * Animation that turns a view about the vertical axis from one angle to another around a given
 * center while moving it along the depth axis. The Camera built in initialize applies the
 * translation and rotation for each frame. The resulting matrix is then shifted so that the turn
 * pivots on centerX and centerY.
 */
package cn.sylatec.keflex.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	/**
	 * Created in initialize, which the animation framework calls before any applyTransformation.
	 */
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
	public final void initialize(int width, int height,
			int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolated time: from 0 to 90 degrees at 0.5 gives 45 degrees.
        float degrees = fromDegrees
				+ (toDegrees - fromDegrees) * interpolatedTime;
        
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translation and rotation from piling up on the
        // camera.
        camera.save();
        
        // With reverse the depth grows from 0 to depth; otherwise it shrinks from depth to 0. For
        // example, depth 300 at time 0.5 is 150 either way.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the center to the origin before the transform and back after it makes the
        // rotation pivot on centerX and centerY instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
