/*
 * Positions a tree of graph nodes in tidy rows. It copies the node hierarchy into TreeNodeModel
 * objects and gives each node a level (Y) and a horizontal slot (X). Each model also gets a Mod,
 * which is the shift owed to its descendants. X is worked out bottom-up: overlapping subtrees are
 * pushed apart, then the whole tree is moved so no level starts left of zero. A top-down pass then
 * adds the collected Mods. The final X and the scaled Y are written back to each node's layout.
 * format sets the shared offset, scale and spacing fields before these passes read them.
 */
package vellelor.components.graph;

import java.util.HashMap;

import vellelor.property.KoList;

/** Formaters a tree structured graph */
public class GraphFormatter {

	private static final long serialVersionUID = 1L;

	public GraphFormatter() {

		initialize();
	}

	private void initialize() {

	}

	public void dispose() {

	}

	/**
	 * Returns the widest layout width in the subtree, so every slot becomes as wide as the widest
	 * node.
	 */
	private float calcNodeWidth(TreeNodeModel n) {

		float w = n.Width;
		for (int i = 0; i < n.Children.size(); ++i)
			w = Math.max(w, calcNodeWidth(n.Children.get(i)));
		return w;
	}

	private float calcNodeHeight(TreeNodeModel n) {

		float h = n.Height;
		for (int i = 0; i < n.Children.size(); ++i)
			h = Math.max(h, calcNodeHeight(n.Children.get(i)));
		return h;
	}

	public void format(KoGraph graph, int width, int height) {

		// An empty node canvas leaves nothing to format; otherwise the first child of the canvas
		// is taken as the root.
		if (graph.nodeCanvas.getChildren().isEmpty())
			return;
		KoGraph.GraphNode rootNode = (KoGraph.GraphNode) graph.nodeCanvas.getChildren().get(0);

		format(rootNode, 0.0, 0.0, width, height);
	}

	public void format(KoGraph.GraphNode rootNode, double x, double y, int width, int height) {

		TreeNodeModel rootmodel = new TreeNodeModel(rootNode, null);

		// get the depth of the graph
		int depth = rootmodel.getDepth(0);
		// A root without children has depth 0 and is left where it is; returning here also avoids
		// a division by zero when yScale is computed.
		if (depth <= 0)
			return;

		// calculate the best size for the nodes
		height -= (int) y;
		nodeSize = (int) calcNodeWidth(rootmodel);
		float hnode = calcNodeHeight(rootmodel);
		xOffset = (float) (x - (nodeSize * 0.5f));
		yOffset = (float) y;
		// Spreads the levels so the deepest row ends at the bottom. Example: height 600, y 100
		// gives 500; with hnode 40 and depth 2, yScale is 230, so level 2 sits at 560 and ends at
		// 600.
		yScale = (height - hnode) / depth;
		// Both gaps are set to zero on every call, so the defaults in the fields are never used
		// here. Siblings end up exactly nodeSize apart, and the minimum distance between subtrees
		// is nodeSize.
		siblingDistance = 0;
		treeDistance = 0;

		// format
		CalculateNodePositions(rootmodel);

		// transfer positions
		updateNode(rootmodel);
	}

	/**
	 * The model's X is in pixels, so only the offset is added; Y is a level number, so it is
	 * multiplied by yScale.
	 */
	private void updateNode(TreeNodeModel model) {

		KoGraph.GraphNode node = model.Item;
		node.layoutXProperty().set(model.X + xOffset);
		node.layoutYProperty().set(model.Y * yScale + yOffset);

		for (int i = 0; i < model.Children.size(); ++i) {
			updateNode(model.Children.get(i));
		}
	}

	/**
	 * The order matters: levels must be set before contours are compared, and X values must be
	 * final before the Mods are added top-down.
	 */
	private void CalculateNodePositions(TreeNodeModel rootNode) {

		InitializeNodes(rootNode, 0);
		CalculateInitialX(rootNode);
		CheckAllChildrenOnScreen(rootNode);
		CalculateFinalPositions(rootNode, 0);
	}

	private void InitializeNodes(TreeNodeModel node, final int depth) {

		// -1 only marks X as not yet computed; CalculateInitialX overwrites it for every node.
		node.X = -1f;
		node.Y = depth;
		node.Mod = 0f;

		for (int i = 0; i < node.Children.size(); i++) {
			InitializeNodes(node.Children.get(i), depth + 1);
		}
	}

	/**
	 * Adds the Mods of all ancestors to a node's X; the node's own Mod is passed only to its
	 * children. Example: a parent with Mod 100 and a child with X 0 gives the child a final X of
	 * 100.
	 */
	private void CalculateFinalPositions(TreeNodeModel node, float modsum) {

		node.X += modsum;
		modsum += node.Mod;

		for (int i = 0; i < node.Children.size(); ++i) {
			CalculateFinalPositions(node.Children.get(i), modsum);
		}

		if (node.Children.size() == 0) {
			node.Width = node.X;
			node.Height = node.Y;
		}
		else {
			node.Width = getMaxWidth(node.Children);
			node.Height = (int) getMaxHeight(node.Children);
		}
	}

	private float getMaxWidth(KoList<TreeNodeModel> nodes) {

		float dist = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < nodes.size(); ++i) {
			dist = Math.max(nodes.get(i).Width, dist);
		}
		return dist;
	}

	private float getMaxHeight(KoList<TreeNodeModel> nodes) {

		float dist = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < nodes.size(); i++) {
			dist = Math.max(nodes.get(i).Height, dist);
		}
		return dist;
	}

	/**
	 * Runs post-order, so the children's X values are known before the parent is placed. Example:
	 * children at 0 and 200 give mid 100. If the previous sibling is at 100 with nodeSize 100, the
	 * node gets X 200 and Mod 100, which later moves the children to 100 and 300.
	 */
	private void CalculateInitialX(TreeNodeModel node) {

		for (int i = 0; i < node.Children.size(); i++) {
			CalculateInitialX(node.Children.get(i));
		}

		// A leaf sits one slot after its previous sibling; the leftmost leaf starts at 0.
		if (node.IsLeaf()) {
			if (!node.IsLeftMost()) {
				node.X = node.GetPreviousSibling().X +
						nodeSize +
						siblingDistance;
			}
			else {
				node.X = 0;
			}
		}
		else if (node.Children.size() == 1) {
			if (node.IsLeftMost()) {
				node.X = node.Children.first().X;
			}
			else {
				node.X = node.GetPreviousSibling().X +
						nodeSize +
						siblingDistance;
				node.Mod = node.X - node.Children.first().X;
			}
		}
		else {
			TreeNodeModel leftChild = node.GetLeftMostChild();
			TreeNodeModel rightChild = node.GetRightMostChild();
			float mid = (leftChild.X + rightChild.X) / 2;

			if (node.IsLeftMost()) {
				node.X = mid;
			}
			else {
				node.X = node.GetPreviousSibling().X +
						nodeSize +
						siblingDistance;
				node.Mod = node.X - mid;
			}
		}

		// Leaves and leftmost nodes are skipped; a leaf only needs one slot after its sibling, and
		// a leftmost node has nothing to its left.
		if (node.Children.size() > 0 && !node.IsLeftMost()) {
			// Since subtrees can overlap check it out and shift if necessary
			CheckForConflicts(node);
		}
	}

	/**
	 * Returns the deepest level stored in a contour. The contours here always hold at least the
	 * start node's own level, so the value of Integer.MIN_VALUE for an empty map is not reached.
	 */
	private float getMaxKey(HashMap<Integer, Float> map) {

		Integer[] keys = map.keySet().toArray(new Integer[0]);

		int max = Integer.MIN_VALUE;
		for (int i = 0; i < keys.length; ++i) {
			max = Math.max(max, keys[i].intValue());
		}
		return max;
	}

	/**
	 * For each earlier sibling, compares the right edge of the sibling's subtree with the left
	 * edge of this node's subtree at each shared level below the node. It then moves this node
	 * right by the largest shortfall from minDistance. Example: minDistance 100, a node edge of
	 * 150 and a sibling edge of 120 give a distance of 30, so the node is moved by 70.
	 */
	private void CheckForConflicts(TreeNodeModel node) {

		float minDistance = treeDistance + (int) nodeSize;
		float shiftValue = 0;

		HashMap<Integer, Float> nodeContour = new HashMap<Integer, Float>();
		GetLeftContour(node, 0, nodeContour);

		TreeNodeModel sibling = node.GetLeftMostSibling();
		while (sibling != null && sibling != node) {
			HashMap<Integer, Float> siblingContour = new HashMap<Integer, Float>();
			GetRightContour(sibling, 0, siblingContour);

			// Contour keys are absolute levels, so the check starts one level below the node and
			// stops at the shallower of the two subtrees.
			for (int level = node.Y + 1; level <=
					Math.min(getMaxKey(siblingContour), getMaxKey(nodeContour)); level++) {

				float distance = nodeContour.get(Integer.valueOf(level)) - siblingContour.get(Integer.valueOf(level));
				if (distance + shiftValue < minDistance) {
					shiftValue = minDistance - distance;
				}
			}

			if (shiftValue > 0) {
				node.X += shiftValue;
				// Adding the shift to Mod as well carries the whole subtree along when final
				// positions are computed.
				node.Mod += shiftValue;

				// The moved node is passed as leftNode and the earlier sibling as rightNode, which
				// is why the indices are swapped inside CenterNodesBetween.
				CenterNodesBetween(node, sibling);

				// The shift is reset so the next sibling's check starts from zero.
				shiftValue = 0;
			}

			sibling = sibling.GetNextSibling();
		}
	}

	/**
	 * Spreads the siblings between the two nodes evenly. Example: rightNode at 0, leftNode at 300
	 * and one node between gives a step of 150, so the middle node moves to 150. Afterwards the
	 * moved node is checked again.
	 */
	private void CenterNodesBetween(TreeNodeModel leftNode, TreeNodeModel rightNode) {

		int leftIndex = leftNode.Parent.Children.indexOf(rightNode);
		int rightIndex = leftNode.Parent.Children.indexOf(leftNode);

		int numNodes = rightIndex - leftIndex - 1;
		if (numNodes > 0) {
			float distance = (leftNode.X - rightNode.X) / (numNodes + 1);

			int count = 1;
			for (int i = leftIndex + 1; i < rightIndex; i++) {
				TreeNodeModel middleNode = leftNode.Parent.Children.get(i);

				float desiredX = rightNode.X + (distance * count);
				float offset = desiredX - middleNode.X;
				middleNode.X += offset;
				middleNode.Mod += offset;

				count++;
			}

			CheckForConflicts(leftNode);
		}
	}

	/**
	 * Finds the most negative left edge at any level and moves the root right by that amount, so
	 * no node ends up left of the origin. Example: edges 0, -50 and -120 give a shift of 120.
	 */
	private void CheckAllChildrenOnScreen(TreeNodeModel node) {

		HashMap<Integer, Float> nodeContour = new HashMap<Integer, Float>();
		GetLeftContour(node, 0, nodeContour);

		float shiftAmount = 0;

		Integer[] keys = nodeContour.keySet().toArray(new Integer[0]);
		for (int i = 0; i < keys.length; ++i) {
			Integer y = keys[i];
			if (nodeContour.get(y) + shiftAmount < 0) {
				shiftAmount = (nodeContour.get(y) * -1);
			}
		}

		if (shiftAmount > 0) {
			node.X += shiftAmount;
			node.Mod += shiftAmount;
		}
	}

	/**
	 * Records the smallest X per level. The start node's own Mod is not applied to itself; it is
	 * added only on the way down to its children.
	 */
	private void GetLeftContour(TreeNodeModel node, float modsum, HashMap<Integer, Float> values) {

		if (!values.containsKey(node.Y)) {
			values.put(node.Y, node.X + modsum);
		}
		else {
			values.put(node.Y, Math.min(values.get(Integer.valueOf(node.Y)), node.X + modsum));
		}

		modsum += node.Mod;
		for (int i = 0; i < node.Children.size(); i++) {
			GetLeftContour(node.Children.get(i), modsum, values);
		}
	}

	/**
	 * Same as GetLeftContour, but keeps the largest X per level, which is the right edge of the
	 * subtree.
	 */
	private void GetRightContour(TreeNodeModel node, float modsum, HashMap<Integer, Float> values) {

		if (!values.containsKey(node.Y)) {
			values.put(node.Y, node.X + modsum);
		}
		else {
			values.put(node.Y, Math.max(values.get(Integer.valueOf(node.Y)), node.X + modsum));
		}

		modsum += node.Mod;
		for (int i = 0; i < node.Children.size(); i++) {
			GetRightContour(node.Children.get(i), modsum, values);
		}
	}

	private float xOffset = 0;

	private float yOffset = 0;

	private float yScale = 50;

	private int nodeSize = 100;

	private float siblingDistance = 50;

	private float treeDistance = 10000;

	/**
	 * Builds its children recursively from getChildrenNodes in the order that list returns them;
	 * that order decides left to right placement. The node's layout width and height are taken
	 * when the model is built.
	 */
	private static class TreeNodeModel {

		public TreeNodeModel(KoGraph.GraphNode item, TreeNodeModel parent) {

			Item = item;
			Parent = parent;
			Children = new KoList<TreeNodeModel>();

			for (int i = 0; i < item.getChildrenNodes().size(); ++i) {
				KoGraph.GraphNode child = item.getChildrenNodes().get(i);
				TreeNodeModel model = new TreeNodeModel(child, this);
				Children.add(model);
			}

			Width = (float) item.getLayoutBounds().getWidth();
			Height = (int) item.getLayoutBounds().getHeight();
		}

		public float X;

		public int Y;

		public float Mod;

		public TreeNodeModel Parent;

		public KoList<TreeNodeModel> Children;

		public float Width;

		public int Height;

		public KoGraph.GraphNode Item;

		/**
		 * Returns the deepest level below the starting level y; a single node called with 0
		 * returns 0.
		 */
		public int getDepth(int y) {

			int myn = y;

			for (int i = 0; i < Children.size(); ++i)
				myn = Math.max(Children.get(i).getDepth(y + 1), myn);

			return myn;
		}

		public boolean IsLeaf() {

			return Children.size() == 0;
		}

		public boolean IsLeftMost() {

			// The root counts as both leftmost and rightmost, so it has no previous or next
			// sibling.
			if (Parent == null)
				return true;

			return Parent.Children.first() == this;
		}

		public boolean IsRightMost() {

			if (Parent == null)
				return true;

			return Parent.Children.last() == this;
		}

		public TreeNodeModel GetPreviousSibling() {

			if (Parent == null || IsLeftMost())
				return null;

			return Parent.Children.get(Parent.Children.indexOf(this) - 1);
		}

		public TreeNodeModel GetNextSibling() {

			if (Parent == null || IsRightMost())
				return null;

			return Parent.Children.get(Parent.Children.indexOf(this) + 1);
		}

		public TreeNodeModel GetLeftMostSibling() {

			if (Parent == null)
				return null;
			// Returns null for the root, which makes the sibling loop in CheckForConflicts stop at
			// once.
			if (IsLeftMost())
				return this;
			return Parent.Children.first();
		}

		public TreeNodeModel GetLeftMostChild() {

			if (Children.size() == 0)
				return null;

			return Children.first();
		}

		public TreeNodeModel GetRightMostChild() {

			if (Children.size() == 0)
				return null;

			return Children.last();
		}

		@Override
		public String toString() {

			return Item.toString();
		}
	}
}
