/*
 * Holds a mesh's points, uv points and triangle index triples as given, and gives them equals,
 * hashCode and toString.
 */
package quanodor;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class MeshData {
    private final Vec2[] points;
    private final Vec2[] uvPoints;
    private final ShortVector3[] triangles;

    public final Vec2[] getPoints() {
        return this.points;
    }

    public final Vec2[] getUvPoints() {
        return this.uvPoints;
    }

    public final ShortVector3[] getTriangles() {
        return this.triangles;
    }

    /**
     * Null arrays are rejected with an exception. The arrays are stored as passed, not copied, so
     * later changes by the caller show through the getters.
     */
    public MeshData(Vec2[] points, Vec2[] uvPoints, ShortVector3[] triangles) {
        Intrinsics.checkParameterIsNotNull(points, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(uvPoints, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(triangles, StringDecryptor.decrypt(""));
        this.points = points;
        this.uvPoints = uvPoints;
        this.triangles = triangles;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MeshData) {
                MeshData mesh = (MeshData) other;
                // Intrinsics.areEqual falls back on each array's own equals, which compares
                // references, so two meshes match only when they share the same three array
                // objects.
                if (Intrinsics.areEqual(this.points, mesh.points) && Intrinsics.areEqual(this.uvPoints, mesh.uvPoints) && Intrinsics.areEqual(this.triangles, mesh.triangles)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Vec2[] points = this.points;
        // Content hash built as (hash(points) × 31 + hash(uvPoints)) × 31 + hash(triangles), with
        // Arrays.hashCode on each array.
        int hash = (points != null ? Arrays.hashCode(points) : 0) * 31;
        Vec2[] uvPoints = this.uvPoints;
        hash = (hash + (uvPoints != null ? Arrays.hashCode(uvPoints) : 0)) * 31;
        ShortVector3[] triangles = this.triangles;
        return hash + (triangles != null ? Arrays.hashCode(triangles) : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + Arrays.toString(this.points) + StringDecryptor.decrypt("")
                + Arrays.toString(this.uvPoints) + StringDecryptor.decrypt("") + Arrays.toString(this.triangles) + StringDecryptor.decrypt("");
    }
}
