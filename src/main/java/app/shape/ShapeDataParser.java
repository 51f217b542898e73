/*
 * Reads one Lottie shape object into a ShapeData made of cubic curves. It first collects the
 * closed flag, the vertices and the in and out tangent lists, scaling each point as it is read. It
 * then joins each pair of consecutive vertices with a curve whose control points are the tangents
 * offset from their vertices. The parser keeps no state, so the single INSTANCE can be reused.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements u3.d0_2 {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * The branches in g read index 0 as the closed flag, 1 as vertices, 2 as in tangents and 3 as
     * out tangents, matching the order of these names.
     */
    public static final v3.b_2.a_2 PROPERTY_NAMES = v3.b_2.a_2.a(new String[]{"c", "v", "i", "o"});

    @Override
    public final Object g(v3.b_2 reader, float scale) throws v3.a_2 {
        // the shape object may be wrapped in an array
        if (reader.r() == 1) {
            reader.b();
        }
        boolean closed = false;
        reader.c();
        List<PointF> inPoints = null;
        List<PointF> outPoints = null;
        List<PointF> vertices = null;
        while (reader.k()) {
            int ni = reader.t(PROPERTY_NAMES);
            if (ni == 0) {
                closed = reader.m();
            } else if (ni == 1) {
                vertices = u3.o_2.c(reader, scale);
            } else if (ni == 2) {
                inPoints = u3.o_2.c(reader, scale);
            } else if (ni != 3) {
                reader.u();
                reader.v();
            } else {
                outPoints = u3.o_2.c(reader, scale);
            }
        }
        reader.h();
        if (reader.r() == 2) {
            reader.d();
        }
        // All three lists must be present, even if empty, or parsing aborts.
        if (vertices == null || inPoints == null || outPoints == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        } else if (vertices.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int pointCount = vertices.size();
            PointF vertex = vertices.get(0);
            List<CubicCurveData> curves = new ArrayList<>(pointCount);
            // Curve i runs from vertex i-1 to vertex i. Its first control point is the previous
            // vertex plus that vertex's out tangent, and its second is vertex i plus its in
            // tangent. For example, vertices (0,0) and (10,0) with an out tangent of (3,0) and an
            // in tangent of (-3,0) give controls (3,0) and (7,0), ending at (10,0). The tangent
            // lists must be at least as long as the vertex list, or get throws.
            for (int i = 1; i < pointCount; i++) {
                PointF vertex2 = vertices.get(i);
                PointF previousVertex = vertices.get(i - 1);
                PointF cp1 = outPoints.get(i - 1);
                PointF cp2 = inPoints.get(i);
                PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp1);
                PointF shapeCp2 = MiscUtils.addPoints(vertex2, cp2);
                curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
            }
            // A closed shape gets one more curve from the last vertex back to the first, so n
            // vertices give n curves when closed and n-1 when open.
            if (closed) {
                PointF vertex22 = vertices.get(0);
                PointF previousVertex2 = vertices.get(pointCount - 1);
                PointF cp12 = outPoints.get(pointCount - 1);
                PointF cp22 = inPoints.get(0);
                PointF shapeCp12 = MiscUtils.addPoints(previousVertex2, cp12);
                PointF shapeCp22 = MiscUtils.addPoints(vertex22, cp22);
                curves.add(new CubicCurveData(shapeCp12, shapeCp22, vertex22));
            }
            return new ShapeData(vertex, closed, curves);
        }
    }
}
