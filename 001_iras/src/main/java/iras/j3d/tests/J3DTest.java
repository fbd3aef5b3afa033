/*
 * Builds a 500x500 Swing window holding a 3D canvas with two spheres and a white ambient light,
 * where the arrow keys change each sphere's transparency in steps of 0.1. main creates the frame
 * through the constructor. The constructor first calls initComponents to create the panel, then
 * sets up the spheres, the canvas and its key listener, and the universe that receives the light
 * and the sphere nodes. createScene and createAppearance separately build a Java 3D branch with
 * one sphere, three lights and a background. Works builds a similar two-sphere scene directly from
 * Java 3D spheres and blended transparency attributes.
 */
package iras.j3d.tests;

import com.sun.j3d.utils.geometry.Sphere;

import iras.j3d.IrasJCanvas3D;
import iras.j3d.IrasLight;
import iras.j3d.IrasUniverse;
import iras.j3d.shapes.J3DSphere;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class J3DTest extends JFrame {

    private JPanel mainPanel;

    /**
     * Returns a standalone branch with a sphere of radius 0.9 (the middle argument is the Sphere
     * primitive flags), an ambient light, a blue and a red directional light, and a white
     * background. Each bound is a default BoundingSphere, which is centred at the origin with
     * radius 1, so the lights and background act only within that unit sphere, which just contains
     * the 0.9 sphere.
     */
    BranchGroup createScene() {
        BranchGroup scene = new BranchGroup();

        scene.addChild(new Sphere(0.9f, 1, createAppearance()));

        AmbientLight lightA = new AmbientLight();
        lightA.setInfluencingBounds(new BoundingSphere());
        scene.addChild(lightA);

        DirectionalLight lightD1 = new DirectionalLight();
        lightD1.setInfluencingBounds(new BoundingSphere());
        // Normalised to unit length: the length is sqrt(1 + 1 + 0.25) = 1.5, so the direction
        // becomes about (-0.667, -0.667, -0.333).
        Vector3f direction1 = new Vector3f(-1.0f, -1.0f, -0.5f);
        direction1.normalize();
        lightD1.setDirection(direction1);
        lightD1.setColor(new Color3f(0.0f, 0.0f, 1.0f));
        scene.addChild(lightD1);

        DirectionalLight lightD2 = new DirectionalLight();
        lightD2.setInfluencingBounds(new BoundingSphere());
        // Mirrors the first light's direction in x, so blue and red light reach the sphere from
        // opposite sides.
        Vector3f direction2 = new Vector3f(1.0f, -1.0f, -0.5f);
        direction2.normalize();
        lightD2.setDirection(direction2);
        lightD2.setColor(new Color3f(1.0f, 0.0f, 0.0f));
        scene.addChild(lightD2);

        Background bg = new Background();
        bg.setColor(1.0f, 1.0f, 1.0f);
        bg.setApplicationBounds(new BoundingSphere());
        scene.addChild(bg);

        return scene;
    }

    /**
     * Gives the sphere a default Material with shininess 50, which sharpens the highlights from
     * the two directional lights.
     */
    Appearance createAppearance() {
        Appearance appear = new Appearance();
        Material material = new Material();
        material.setShininess(50.0f);
        appear.setMaterial(material);
        return appear;
    }

    public J3DTest() {
        initComponents();
        setSize(500, 500);

        // Each sphere's setters are followed by resetAppearance, the same order the key handler
        // uses after every change.
        final J3DSphere jSphere = new J3DSphere(200);
        jSphere.setColor(new Color3f(1f, 1f, 1f));
        jSphere.setTransparency(0.2);
        jSphere.setFillType(PolygonAttributes.POLYGON_FILL);
        jSphere.resetAppearance();

        final J3DSphere jSphere2 = new J3DSphere(100);
        jSphere2.setColor(new Color3f(1f, 0f, 1f));
        jSphere2.setTransparency(0.5);
        jSphere2.setFillType(PolygonAttributes.POLYGON_FILL);
        jSphere2.resetAppearance();

        IrasJCanvas3D canvas = new IrasJCanvas3D();
        mainPanel.add(canvas);
        // Left and right lower and raise jSphere's transparency by 0.1. Up and down raise and
        // lower jSphere2's. Each change is followed by resetAppearance. The spheres are final so
        // this anonymous listener can capture them.
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                int keyCode = event.getKeyCode();

                if(keyCode == KeyEvent.VK_LEFT) {
                    jSphere.setTransparency(jSphere.getTransparency()-0.1);
                    jSphere.resetAppearance();
                }
                if(keyCode == KeyEvent.VK_RIGHT) {
                    jSphere.setTransparency(jSphere.getTransparency()+0.1);
                    jSphere.resetAppearance();
                }
                if(keyCode == KeyEvent.VK_UP) {
                    jSphere2.setTransparency(jSphere2.getTransparency()+0.1);
                    jSphere2.resetAppearance();
                }
                if(keyCode == KeyEvent.VK_DOWN) {
                    jSphere2.setTransparency(jSphere2.getTransparency()-0.1);
                    jSphere2.resetAppearance();
                }
            }
        });

        // The universe is attached to the canvas first, then the light and both sphere nodes are
        // added to it.
        IrasUniverse universe = new IrasUniverse();
        canvas.setUniverse(universe);
        AmbientLight aLight = new AmbientLight(true, new Color3f(1f, 1f, 1f));
        // Bounds of radius 500 around the origin, so the white ambient light reaches everything
        // within that distance.
        aLight.setInfluencingBounds(new BoundingSphere(new Point3d(), 500));
        IrasLight iLight = new IrasLight();
        iLight.setLight(aLight);
        universe.addLight(iLight);

        universe.addToNodeBranch(jSphere.getNode());
        universe.addToNodeBranch(jSphere2.getNode());
    }

    /**
     * Builds the same two-sphere scene as the constructor, but from Java 3D Sphere and Appearance
     * objects instead of J3DSphere.
     */
    public void Works() {
        initComponents();
        setSize(500, 500);

        Appearance ap = new Appearance();
        Color3f color = new Color3f(1.0f, 1.0f, 1.0f);
        // Ambient, emissive, diffuse and specular colours are all the same white, with shininess
        // 1.
        ap.setMaterial(new Material(color, color, color, color, 1.0f));
        PolygonAttributes polyAttrbutes = new PolygonAttributes();
        // BLENDED mode with BLEND_SRC_ALPHA and BLEND_ONE adds each fragment, weighted by its
        // alpha, onto what is already drawn. Here the transparency is 0.3.
        TransparencyAttributes t_attr = new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.3f, TransparencyAttributes.BLEND_SRC_ALPHA, TransparencyAttributes.BLEND_ONE);
        ap.setTransparencyAttributes(t_attr);

        Sphere nSphere = new Sphere(200);
        nSphere.setAppearance(ap);

        ap = new Appearance();
        color = new Color3f(1.0f, 0.0f, 1.0f);
        ap.setMaterial(new Material(color, color, color, color, 1.0f));
        // Transparency 0.0 with the same blend mode, so the second sphere is drawn at full alpha
        // but still added onto what lies behind it.
        t_attr = new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.0f, TransparencyAttributes.BLEND_SRC_ALPHA, TransparencyAttributes.BLEND_ONE);
        ap.setTransparencyAttributes(t_attr);

        Sphere nSphere2 = new Sphere(100);
        nSphere2.setAppearance(ap);

        IrasJCanvas3D canvas = new IrasJCanvas3D();
        mainPanel.add(canvas);

        IrasUniverse universe = new IrasUniverse();
        canvas.setUniverse(universe);
        AmbientLight aLight = new AmbientLight(true, new Color3f(1f, 1f, 1f));
        aLight.setInfluencingBounds(new BoundingSphere(new Point3d(), 500));
        IrasLight iLight = new IrasLight();
        iLight.setLight(aLight);
        universe.addLight(iLight);

        // Each sphere goes into its own BranchGroup. The smaller sphere is added to the universe
        // first.
        BranchGroup g = new BranchGroup();
        g.addChild(nSphere2);
        universe.addToNodeBranch(g);

        g = new BranchGroup();
        g.addChild(nSphere);
        universe.addToNodeBranch(g);
    }

    /**
     * Creates a new mainPanel on every call, so it has to run before anything is added to
     * mainPanel. The callers' setSize(500, 500) then overrides the size chosen by pack.
     */
    private void initComponents() {
        mainPanel = new JPanel();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        pack();
    }

    public static void main(String[] args) {
        // Creates and shows the frame on the Swing event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new J3DTest().setVisible(true);
            }
        });
    }

}
