package iras.j3d.shapes.geometry;

import iras.misc.IrasRandom;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DSurface implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private ArrayList<J3DFace> faces;
    
    /**
     * Defines a J3D Surface object, made up of one or more J3DFace objects as 
     * its constituting element.
     * @param faces The list of faces.
     */
    public J3DSurface(ArrayList<J3DFace> faces) {
    
        // The list is copied, so later adding or removing faces in the caller's list does not
        // change this surface. The faces themselves are shared.
        this.faces = new ArrayList<>();
        
        this.faces.addAll(faces);
        
    }
    
    /**
     * Returns the total surface area of this surface.
     * @return The surface area.
     */
    public double area() {
        
        double sum = 0.;
        
        for (int i = 0; i < faces.size(); i++) {
            sum += faces.get(i).surfaceArea();
        }
        
        return sum;
    }
    
    /**
     * Creates a set of random points on the surface, choosing faces with a
     * probability proportional to their area.
     * @param num Number of points desired.
     * @param nList Not used.
     * @param seed Seed for the random generator.
     * @return An array list containing as many points as asked.
     */
    public ArrayList<Point3d> randomDistribution(int num, ArrayList<Vector3d> nList, int seed) {
        
        ArrayList<Point3d> points = new ArrayList<>();
        
        // Without faces no index can ever be picked.
        if (faces.isEmpty()) return points;
        
        double areas[] = new double[faces.size()];
        
        double totalArea = getSurfaceAreas(faces, areas);
        
        IrasRandom random = new IrasRandom(seed);
        
        for (int i = 0; i < num; i++) {
            
            int randomIndex = getRandomIndex(areas, totalArea, random);
            
            if (randomIndex >= 0 && randomIndex < faces.size()) {
                
                J3DFace face = faces.get(randomIndex);
                
                // Each face gets its own seed drawn from the shared generator, so the whole point
                // set can be reproduced from seed.
                Point3d point = face.getRandomSurfacePoint(random.nextInt(Integer.MAX_VALUE));
                
                points.add(point);
                
            } else {
                // No face was picked, because rounding can leave r just above zero after the last
                // subtraction. The draw is repeated so that exactly num points are returned.
                i--;
            }
            
        }
        
        return points;
        
    }
    
    public ArrayList<Point3d> randomDistribution(int num, ArrayList<Vector3d> nList) {
        // The cast keeps only the low 32 bits of nanoTime, so each call gives a different
        // distribution.
        return randomDistribution(num, nList, (int)System.nanoTime());
    }
    
    /**
     * Gets the surface area of each face and stores it in the given array. The 
     * function also returns the total surface area of this surface.
     * @param faces Face list.
     * @param areas Surface array. Must be allocated before function call.
     * @return The total surface area.
     */
    private double getSurfaceAreas(ArrayList<J3DFace> faces, double areas[]) {
        
        double total = 0.;
        
        // The loop runs over areas.length, so areas must not be longer than faces.
        for (int i = 0; i < areas.length; i++) {
            
            J3DFace face = faces.get(i);
            
            areas[i] = face.surfaceArea();
            
            total += areas[i];
            
        }
        
        return total;
        
    }
    
    /**
     * Generate a random integer with the specified probability distribution.
     * @param areas Probability distribution.
     * @param totalArea Total area of the surface array.
     * @param random Random generator.
     * @return A random index; -1 if none was picked.
     */
    private int getRandomIndex(double areas[], double totalArea, IrasRandom random) {
        
        int randomIndex = -1;
        
        // r is scaled to totalArea. For example, with areas {1, 3} and r = 2.5, 2.5−1 = 1.5 stays
        // positive and 1.5−3 = −1.5 picks index 1. Any r ≤ 1 picks index 0.
        double r = random.nextDouble() * totalArea;
        
        for (int i = 0; i < areas.length; i++) {
            r -= areas[i];
            if (r <= 0.) { 
                randomIndex = i; 
                break;
            }
        }
        
        return randomIndex;
    }
}
