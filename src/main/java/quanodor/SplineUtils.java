/*
 * Turns control points into a curve sampled at each integer x from 0 to 255 by a natural cubic
 * spline, then reports each sample's signed offset from the line y = x. computeCurveDeltas sorts
 * the points and calls interpolate, which gets the spline's second derivatives from
 * computeSecondDerivatives; the curve's ends are then padded and the samples converted to offsets.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class SplineUtils {
    public static final ArrayList<Float> computeCurveDeltas(Vec2[] points) {
        Intrinsics.checkParameterIsNotNull(points, StringDecryptor.decrypt(""));
        // No points give null. A single point makes computeSecondDerivatives return null, and
        // interpolate then throws NullPointerException.
        if (points.length == 0) {
            return null;
        } else {
            Vec2[] sorted = (Vec2[]) points.clone();
            Arrays.sort(sorted, (Comparator) PointXComparator.INSTANCE);
            ArrayList<Vec2> curve = interpolate(sorted);
            if (curve == null) {
                Intrinsics.throwNpe();
            }

            Object first = curve.get(0);
            Intrinsics.checkExpressionValueIsNotNull(first, StringDecryptor.decrypt(""));
            Vec2 edge = (Vec2) first;
            // Inserting each x at index 0 while counting down leaves them ascending: a first point
            // at x = 10 gets (0,0) through (10,0) placed in front of it.
            if (edge.getX() > 0) {
                // pad the start of the curve down to x = 0
                for (int x = (int) edge.getX(); x >= 0; --x) {
                    curve.add(0, new Vec2((float) x, 0.0F));
                }
            }

            Object last = curve.get(curve.size() - 1);
            Intrinsics.checkExpressionValueIsNotNull(last, StringDecryptor.decrypt(""));
            edge = (Vec2) last;
            // A last point at x = 200 gets the 55 points (201,255) through (255,255) appended.
            if (edge.getX() < 255) {
                // pad the end of the curve up to x = 255
                for (int x = (int) edge.getX() + 1; x <= 255; ++x) {
                    curve.add(new Vec2((float) x, 255.0F));
                }
            }

            // distance of each point from the identity diagonal, negative below it
            ArrayList<Float> deltas = new ArrayList<>(curve.size());
            for (Vec2 point : curve) {
                Vec2 diagonal = new Vec2(point.getX(), point.getX());
                // The diagonal point shares x, so the distance reduces to |x − y| and the signed
                // result equals y − x: (100,130) gives 30 and (100,70) gives −30.
                float delta = (float) Math.sqrt(Math.pow(diagonal.getX() - point.getX(), 2.0)
                        + Math.pow(diagonal.getY() - point.getY(), 2.0));
                if (diagonal.getY() > point.getY()) {
                    delta = -delta;
                }

                deltas.add(Float.valueOf(delta));
            }

            return deltas;
        }
    }

    /**
     * Samples the spline at each integer x from a control point's truncated x up to, but not
     * including, the next one's, so the points must already be sorted by x.
     */
    public static final ArrayList<Vec2> interpolate(Vec2[] points) {
        Intrinsics.checkParameterIsNotNull(points, StringDecryptor.decrypt(""));
        ArrayList<Double> derivatives = computeSecondDerivatives(points);
        if (derivatives == null) {
            Intrinsics.throwNpe();
        }

        int count = derivatives.size();
        if (count < 1) {
            return null;
        } else {
            double[] second = new double[count];
            for (int i = 0; i < count; ++i) {
                Object value = derivatives.get(i);
                Intrinsics.checkExpressionValueIsNotNull(value, StringDecryptor.decrypt(""));
                second[i] = ((Number) value).doubleValue();
            }

            ArrayList<Vec2> result = new ArrayList<>(count + 1);
            int lastSegment = count - 1;
            int next;
            for (int index = 0; index < lastSegment; index = next) {
                Vec2 start = points[index];
                next = index + 1;
                Vec2 end = points[next];
                int endX = (int) end.getX();
                for (int x = (int) start.getX(); x < endX; ++x) {
                    float xf = x;
                    double t = (double) (xf - start.getX()) / (end.getX() - start.getX());
                    double u = 1 - t;
                    double width = end.getX() - start.getX();
                    // The straight line between the two points plus h²/6 times the second
                    // derivatives weighted by u³ − u and t³ − t, with h the segment width. Both
                    // weights are 0 at the ends, so each control point is met exactly.
                    double y = start.getY() * u + end.getY() * t
                            + width * width / 6 * ((u * u * u - u) * second[index] + (t * t * t - t) * second[next]);
                    double clamped = 0.0;
                    // Values are clamped to 0..255 and rounded, so 300 becomes 255 and −4 becomes
                    // 0.
                    if (y > 255.0) {
                        clamped = 255.0;
                    } else if (!(y < 0.0)) {
                        clamped = y;
                    }

                    result.add(new Vec2(xf, Math.round(clamped)));
                }
            }

            // Segment ends are never emitted, so a curve spanning 0 to 255 yields x = 0..254, 255
            // samples, and the last control point is appended to make 256. Other counts get
            // nothing appended.
            if (result.size() == 255) {
                result.add(points[points.length - 1]);
            }

            return result;
        }
    }

    /**
     * Returns one second derivative per point, or null for fewer than two points.
     */
    private static final ArrayList<Double> computeSecondDerivatives(Vec2[] points) {
        int length = points.length;
        if (length <= 1) {
            return null;
        } else {
            // tridiagonal system of a natural cubic spline
            double[][] matrix = new double[length][];
            for (int i = 0; i < length; ++i) {
                matrix[i] = new double[3];
            }

            double[] rhs = new double[length];
            // First and last rows are just M = 0 with right side 0, the natural end condition.
            matrix[0][1] = 1.0D;
            matrix[0][0] = 0.0D;
            matrix[0][2] = 0.0D;
            int last = length - 1;

            int next;
            for (int i = 1; i < last; i = next) {
                Vec2 previous = points[i - 1];
                Vec2 current = points[i];
                next = i + 1;
                Vec2 following = points[next];
                // Interior row i holds h₀/6, (h₀ + h₁)/3 and h₁/6, with the change of slope as
                // right side. Equal x in neighbouring points gives a zero denominator, which
                // yields infinite or NaN values, not an exception.
                matrix[i][0] = (double) (current.getX() - previous.getX()) / 6;
                matrix[i][1] = (double) (following.getX() - previous.getX()) / 3;
                matrix[i][2] = (double) (following.getX() - current.getX()) / 6;
                rhs[i] = (double) (following.getY() - current.getY()) / (following.getX() - current.getX())
                        - (double) (current.getY() - previous.getY()) / (current.getX() - previous.getX());
            }

            rhs[0] = 0.0D;
            rhs[last] = 0.0D;
            matrix[last][1] = 1.0D;
            matrix[last][0] = 0.0D;
            matrix[last][2] = 0.0D;

            // The forward sweep clears the sub-diagonal and the backward sweep the super-diagonal,
            // so M = rhs / diagonal. For (0,0), (128,64), (255,255) the middle row is 21.33, 85,
            // 21.17 with right side 191/127 − 64/128 ≈ 1.0039, giving M ≈ 0.0118.
            for (int i = 1; i < length; ++i) {
                double factor = matrix[i][0] / matrix[i - 1][1];
                matrix[i][1] -= matrix[i - 1][2] * factor;
                matrix[i][0] = 0.0D;
                rhs[i] -= factor * rhs[i - 1];
            }

            for (int i = length - 2; i >= 0; --i) {
                double factor = matrix[i][2] / matrix[i + 1][1];
                matrix[i][1] -= matrix[i + 1][0] * factor;
                matrix[i][2] = 0.0D;
                rhs[i] -= factor * rhs[i + 1];
            }

            ArrayList<Double> result = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {
                result.add(Double.valueOf(rhs[i] / matrix[i][1]));
            }

            return result;
        }
    }
}
