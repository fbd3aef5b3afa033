/*
 * Abstract base for a typed chart. It holds the series list, one x axis, a list of y axes with one
 * current y axis, a legend, a tool box and display settings kept as Ko properties. Subclasses
 * supply the visual node through createNode and range logic through resetXRange and resetYRange.
 * The transient JavaFX node container is built lazily by getNodeContainer, which binds the axes to
 * the node and hands the chart to the tool box. draw re-ranges auto-ranged axes and then redraws
 * the container, if one exists, and the legend. The export methods detach the node and hide the
 * tool canvas while it renders, then restore both.
 */
package vellelor.chart;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;

import javafx.beans.property.ObjectProperty;
import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.paint.Color;

import vellelor.chart.axis.KoAxis;
import vellelor.chart.axis.components.KoAxisNode;
import vellelor.chart.components.KoChartNode;
import vellelor.chart.components.KoChartNodeContainer;
import vellelor.chart.legend.KoLegend;
import vellelor.chart.tools.ChartTool;
import vellelor.chart.tools.ChartToolBox;
import vellelor.error.KoError;
import vellelor.io.ImageFileChooser;
import vellelor.io.KoFileWriter;
import vellelor.io.KoImageIO;
import vellelor.io.TextFileChooser;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoColorProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoList;
import vellelor.property.KoStringProperty;

public abstract class KoChart<X,Y> implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Transient and built on the first getNodeContainer call; after deserialization it is null
     * until that call rebuilds it.
     */
    private transient KoChartNodeContainer nodeContainer;
	private KoList<KoChartSeries<X,Y>> seriesList = new KoList<>();
	private KoAxis<X> xAxis;
	/**
	 * The constructor puts the initial y axis first, and addYAxis appends more; yAxis is the one
	 * bound to the node.
	 */
	protected KoList<KoAxis<Y>> yAxisList = new KoList<>();
	private KoAxis<Y> yAxis;
	private KoStringProperty title = new KoStringProperty();
	private KoIntegerProperty labelSize = new KoIntegerProperty();
		protected KoColorProperty labelColorProperty = new KoColorProperty(Color.color(0, 0, 0));
		private KoColorProperty plotAreaBackgroundColor = new KoColorProperty(Color.color(.99, .99,.99));
	protected KoColorProperty chartAreaBackgroundColor = new KoColorProperty(Color.color(.99, .99,.99));
	protected KoIntegerProperty tickLabelSizeProperty = new KoIntegerProperty(10);
	private KoBooleanProperty horizontalGridLinesProperty = new KoBooleanProperty(true);
	private KoBooleanProperty verticalGridLinesProperty = new KoBooleanProperty(true);
	private KoLegend legend;
	protected ChartToolBox toolBox = new ChartToolBox<>();
	protected KoBooleanProperty showMouseNodeProperty = new KoBooleanProperty(false);
	protected KoBooleanProperty showToolGuidesProperty = new KoBooleanProperty(true);
	protected KoBooleanProperty showCoordinatesProperty = new KoBooleanProperty(true);
	protected KoBooleanProperty showAxesProperty = new KoBooleanProperty(true);
	public KoChart(KoAxis<X> xAxis,KoAxis<Y> yAxis){
		this(xAxis,yAxis,new KoLegend());
	}
	public KoChart(KoAxis<X> xAxis,KoAxis<Y> yAxis,KoLegend legend){
		this.title.set(null);
		// Turns an empty title back into null, so the title is either null or non-empty; setting
		// null fires the listener again, and the null check ends that second call.
		this.title.addListener((d,a,b)->{
			if (b!=null && b.isEmpty()) this.title.set(null);
		});
		this.xAxis = xAxis;
		this.yAxisList.add(yAxis);
		this.yAxis = yAxis;
		// setLegend dereferences the legend, so passing a null legend fails here.
		this.setLegend(legend);
		// Registers the property listeners; readResolve calls this again after deserialization.
		initializeTransient();
	}
	public void dispose(){
	    toolBox.dispose();
	}
	public final void setYAxis(KoAxis<Y> axis){
		// Calling getNodeContainer builds the node if none exists yet. The axis is not added to
		// yAxisList here.
		this.yAxis = axis;
		KoAxisNode axisNode = (KoAxisNode) this.getNodeContainer().getNode().getYAxis();
		axisNode.setAxis(axis);
		this.plot();
	}
	public final void addYAxis(KoAxis<Y> axis){
		// Only the side and the list change; nothing is redrawn.
		axis.sideProperty().set(Side.RIGHT);
		yAxisList.add(axis);
	}
	public KoList<KoAxis<Y>> getYAxes(){
		return yAxisList;
	}
	private void initializeTransient(){
		// If yAxisList is null, as it can be after deserialization, a fresh list holding the
		// current y axis is created.
		if (this.yAxisList==null){
			yAxisList = new KoList<>();
			yAxisList.add(yAxis);
		}
		showMouseNodeProperty.addListener((d,a,b)->{
			// getNodeContainer builds the node if needed, so toggling this property can create it.
			getNodeContainer().getNode().getMouseAnnotation().setVisible(b);
		});
		showToolGuidesProperty.addListener((d,a,b)->{
			draw();
		});
	}
	public KoChartSeries<X,Y> getSeries(int i){
		// Out-of-range indices return null rather than throwing; with three series, both
		// getSeries(3) and getSeries(-1) return null.
		if (i>=0 && i<seriesList.size()) return seriesList.get(i);
		else return null;
	}
	public void addSeries(KoChartSeries<X,Y> series){
		// The back-reference is set before the series joins the list; nothing stops the same
		// series from being added twice.
		series.setChart(this);
		seriesList.add(series);
	}
	public void removeSeries(KoChartSeries<X,Y> series){
		// A null argument is ignored. Clearing the chart and y axis on the series leaves it with
		// no link back to this chart.
		if (series==null) return;
		seriesList.remove(series);
		series.setChart(null);
		series.setYAxis(null);
	}
	public void clear(){
		// Each series is disposed before the list is emptied; annotations are then cleared and the
		// chart redrawn.
		for (int i=0;i<seriesList.size();i++){
			seriesList.get(i).dispose();
		}
		seriesList.clear();
		this.getNodeContainer().getNode().clearAnnotations();
		this.draw();
	}
	public int numSeries(){
		return seriesList.size();
	}
	public final KoChartNodeContainer getNodeContainer(){
		// Built only once. The x axis and the current y axis are bound to the new node before it
		// goes into the container, and the tool box gets the chart afterwards.
		if (nodeContainer==null){
			nodeContainer = new KoChartNodeContainer<>();
			KoChartNode node = createNode();
			KoAxisNode axisNode = (KoAxisNode) node.getXAxis();
			axisNode.setAxis(xAxis);
	
			axisNode = (KoAxisNode) node.getYAxis();
			axisNode.setAxis(yAxis);
			
			nodeContainer.setNode(node);
			this.getToolBox().setChart(this);
		}
		return nodeContainer;
	}
	protected abstract KoChartNode<X,Y> createNode();
	public void plot(){
	    draw();
	}
	public void draw(){
		// Auto-ranged axes are reset before drawing; the base reset methods do nothing, so this
		// has effect only where a subclass overrides them.
		if (this.getXAxis().autoRangeProperty().get()) this.resetXRange();
		if (this.getYAxis().autoRangeProperty().get()) this.resetYRange();
		// The field is tested directly, so draw never forces the node to be created.
		if (this.nodeContainer!=null) this.nodeContainer.draw();
		if (this.legend!=null) this.legend.getNode().draw();
	}
	public final void resetRange(){
		this.resetXRange();
		this.resetYRange();
	}
	protected void resetXRange(){
		
	}
	protected void resetYRange(){
		
	}
	public void saveImage(){
		ImageFileChooser chooser = new ImageFileChooser();
		String filename = chooser.saveFile();
		// A null filename from the chooser means the user chose no file, and nothing is written.
		if (filename==null) return;
		this.saveImage(new File(filename));
	}
	public void saveText(){
		TextFileChooser chooser = new TextFileChooser();
		String filename = chooser.saveFile();
		if (filename==null) return;
		this.saveText(new File(filename));
	}
	public void saveImage(File file){

		double w = getNodeContainer().getWidth();
		double h = getNodeContainer().getHeight();
		// The container size is truncated to whole pixels, so 640.7 by 480.2 becomes 640 by 480.
		saveImage(file,(int)w,(int)h);
	}
	public void saveImage(File file,int width,int height){
		// Uses the nodeContainer field, so getNodeContainer must already have run and the node
		// must be in a scene. The stylesheets are read before detaching so the off-scene render
		// keeps its styling.
		ObservableList<String> styleSheets = nodeContainer.getScene().getStylesheets();
		nodeContainer.detach();
		getToolBox().showCanvas(false);
		try{
			KoImageIO.writeImage(nodeContainer.getNode(), file,()->{this.draw();},width,height,styleSheets);
		}
		finally{
			 nodeContainer.attach();
			 getToolBox().showCanvas(true);
		}
	}
	public BufferedImage getBufferedImage(){
		// Same detach, render and restore sequence as saveImage, but the image is returned at the
		// container's current size.
		double w = getNodeContainer().getWidth();
		double h = getNodeContainer().getHeight();
		ObservableList<String> styleSheets = nodeContainer.getScene().getStylesheets();
		nodeContainer.detach();
		getToolBox().showCanvas(false);
		BufferedImage image;
		try{
			image = KoImageIO.getBufferedImage(nodeContainer.getNode(),()->{this.draw();},w,h,styleSheets);
		}
		finally{
			 nodeContainer.attach();
			 getToolBox().showCanvas(true);
		}
		return image;
	}
	public void saveText(File file){
		KoFileWriter writer = new KoFileWriter();
	   	try{
	   		writer.open(file);
	   		
	   		// The header line names only the current y axis, e.g. "# Time\t Flux". Each series
	   		// then gets a "#name" line, followed by one "x\ty" line per point.
	   		writer.writeLine("# "+xAxis.labelProperty().get()+"\t " + yAxis.labelProperty().get());
	   		for (int i=0;i<seriesList.size();i++){
	   			KoChartSeries series = seriesList.get(i);
	   			KoList<KoChartPoint> points = series.getPoints();
	   			writer.writeLine("#"+series.nameProperty().get());
				for (int j=0;j<points.size();j++){
					KoChartPoint p = (KoChartPoint)points.get(j);
					// Points with numeric x are skipped when x or y is NaN; points with
					// non-numeric x are always written. A numeric x with a non-numeric y throws
					// ClassCastException, which is caught below and ends the export.
					if (p.getXValue()instanceof Number){
						double x = ((Number)p.getXValue()).doubleValue();
						double y = ((Number)p.getYValue()).doubleValue();
						if (Double.isNaN(x) || Double.isNaN(y)) continue;
					}
					writer.writeLine(""+p.getXValue().toString()+"\t"+p.getYValue().toString());
				}
	   		}
	   	}
	   	catch (Exception e){
	   		KoError.writeError(e);
	   	}
	   	// Runs after the catch, so the writer is closed whether or not writing failed.
	   	writer.close();
   
	}
	/**
	 * After deserialization, properties that came back null are recreated with the same defaults
	 * as their field initializers, and the listeners are registered again.
	 */
	protected Object readResolve(){
		if (showToolGuidesProperty==null) showToolGuidesProperty = new KoBooleanProperty(true);
		if (showAxesProperty==null) showAxesProperty = new KoBooleanProperty(true);
		if (labelColorProperty==null) labelColorProperty = new KoColorProperty(Color.color(0, 0, 0));
		if (plotAreaBackgroundColor==null) plotAreaBackgroundColor = new KoColorProperty(Color.color(.99, .99,.99));
		if (chartAreaBackgroundColor==null) chartAreaBackgroundColor = new KoColorProperty(Color.color(.99, .99,.99));
		if (tickLabelSizeProperty==null) tickLabelSizeProperty = new KoIntegerProperty(10);
		initializeTransient();
		return this;
	}
	public void bindSeriesList(ObjectProperty p){
		// The given property follows seriesList from then on; binding throws if p is already bound
		// elsewhere.
		p.bind(seriesList);
	}
	public void setTool(ChartTool tool){
		
	}
	/**
	 * @return the xAxis
	 */
	public KoAxis<X> getXAxis() {
		return xAxis;
	}
	/**
	 * @return the yAxis
	 */
	public KoAxis<Y> getYAxis() {
		return yAxis;
	}
	/**
	 * @return the title
	 */
	public KoStringProperty titleProperty() {
		return title;
	}
	/**
	 * @return the labelSize
	 */
	public KoIntegerProperty labelSizeProperty() {
		return labelSize;
	}

	/**
	 * @return the plotAreaBackgroundColor
	 */
	public KoColorProperty plotAreaBackgroundColorProperty() {
		return plotAreaBackgroundColor;
	}
	/**
	 * @return the horizontalGridLinesProperty
	 */
	public KoBooleanProperty horizontalGridLinesProperty() {
		return horizontalGridLinesProperty;
	}
	/**
	 * @return the verticalGridLinesProperty
	 */
	public KoBooleanProperty verticalGridLinesProperty() {
		return verticalGridLinesProperty;
	}

	public KoLegend getLegend() {
		return legend;
	}
	public final void setLegend(KoLegend legend) {
		this.legend = legend;
		this.legend.setChart(this);
	}
	public ChartToolBox<X, Y> getToolBox() {
		return toolBox;
	}
	/**
	 * @return the showMouseNodeProperty
	 */
	public KoBooleanProperty showMouseNodeProperty() {
		return showMouseNodeProperty;
	}
	/**
	 * @return the showToolGuidesProperty
	 */
	public KoBooleanProperty showToolGuidesProperty() {
		return showToolGuidesProperty;
	}
	/**
	 * @return the showCoordinatesProperty
	 */
	public KoBooleanProperty showCoordinatesProperty() {
		return showCoordinatesProperty;
	}

	public KoColorProperty chartAreaBackgroundColorProperty() {
		return chartAreaBackgroundColor;
	}
	public KoColorProperty labelColorProperty() {
		return labelColorProperty;
	}

	public KoIntegerProperty tickLabelSizeProperty() {
		return tickLabelSizeProperty;
	}
	public KoBooleanProperty showAxesProperty() {
		return showAxesProperty;
	}

}
