/*
 * XML codec for chart data groups that adds support for indicators. On write, an indicator becomes
 * an Indicator element holding its id, group, name, source series reference, parameters and plot
 * items. An indicator output series is written as a TimeSeries reference instead of its data, and
 * other datasets are written as DatasetReference nodes. On read, base groups come first, then each
 * Indicator element is rebuilt from the registry with its parameters and styled series, holding
 * only its source identifier. initializeIndicators must run afterwards on the loaded chart to bind
 * each indicator to its source dataset.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public final class ChartLayoutXml extends DataGroupXmlCodec {
   public ChartLayoutXml(DrawingXmlCodec codec) throws IllegalAccessException, InstantiationException {
      super(codec);
   }
   

   
   // writes the list of TimeSeries as function nodes.
   @Override
   public final synchronized void writeDataGroups(Element parent, SeriesCollection... seriesArr) {
      for (SeriesCollection s : seriesArr) {
         // Only indicators get the custom element; every other collection is passed on its own to
         // the base writer, so the output keeps the input order.
         if (s instanceof AbstractIndicator) {
            // write an indicator node, which contains descriptive information.
            AbstractIndicator indicator = (AbstractIndicator) s;
            Element indicatorNode = (Element) parent.appendChild(parent.getOwnerDocument().createElement("Indicator"));
            indicatorNode.setAttribute("name", indicator.getName());
            // This id is what readDataGroups later hands to the registry to create the indicator.
            indicatorNode.setAttribute("id", indicator.getIdentifier().getId());
            indicatorNode.setAttribute("group", indicator.getIdentifier().getGroup());
            DataSource2 series = indicator.getSource();
            // Only the source's id, group and description are saved; after loading,
            // initializeIndicators binds the indicator to the live dataset.
            indicatorNode.setAttribute("sourceTimeSeriesID", series.getIdentifier().getId());
            indicatorNode.setAttribute("sourceTimeSeriesGroup", series.getIdentifier().getGroup());
            indicatorNode.setAttribute("sourceTimeSeriesDesc", series.getIdentifier().getDescriptionText());
            
            IndicatorParameter[] allParams = SeriesData.getParameters(indicator);
            Attributes2 taskAttributes = new Attributes2();
            ParameterXmlCodec parameterCodec = new ParameterXmlCodec();
            for (IndicatorParameter p : allParams) {
               taskAttributes.put(p.getName(), p);
            }
            parameterCodec.writeParameters(indicatorNode, taskAttributes);
            List<PlotItem> seriesItems = (List<PlotItem>) s.getSeries();
            for (PlotItem seriesItem : seriesItems) {
               super.writeDataEntity(indicatorNode, seriesItem);
            }
         } else {
            super.writeDataGroups(parent, s);
         }
      }
   }

   // writes the reference a function time-series.
   @Override
   protected final synchronized void writeComponent(Element parent, Labeled node) {
   	// Only what readDataGroups needs to reconnect the series to its indicator is written:
   	// identifier, label and name.
   	if (node instanceof IndicatorSeries) {
   		Element seriesNode = (Element) parent.appendChild(parent.getOwnerDocument().createElement("TimeSeries"));
   		seriesNode.setAttribute("id", ((IndicatorSeries) node).getIdentifier().getId());
   		seriesNode.setAttribute("group", ((IndicatorSeries) node).getIdentifier().getGroup());
   		seriesNode.setAttribute("label", ((IndicatorSeries) node).getLabel());
   		seriesNode.setAttribute("name", ((IndicatorSeries) node).getName());
   		return;
   	}
   	Clip identifier = node.getIdentifier();
   	// A node without an identifier writes nothing, and readComponent then finds no reference and
   	// returns null.
   	if (identifier != null) {
   		Element datasetNode = (Element) parent.appendChild(parent.getOwnerDocument().createElement("DatasetReference"));
   		datasetNode.setAttribute("id", identifier.getId());
   		datasetNode.setAttribute("group", identifier.getGroup());
   		datasetNode.setAttribute("description", identifier.getDescriptionText());
   	}
   }

   // reads function nodes and the nested XML.
   @Override
   public final synchronized SeriesCollection[] readDataGroups(Element parent) throws IllegalAccessException, InstantiationException {
      List<SeriesCollection> array = new ArrayList<SeriesCollection>();
      // Groups handled by the base codec are returned first, indicators after them.
      SeriesCollection[] collections = super.readDataGroups(parent);
      for (SeriesCollection collection : collections) {
         array.add(collection);
      }
      for (Element element : XmlUtil.getChildElements(parent, "Indicator")) {
         try {
            // read the plot data and create the plot collection
            String typeid = element.getAttribute("id");
            IndicatorRegistry registry = Repository.getIndicatorRegistry();
            AbstractIndicator indicator = (AbstractIndicator) registry.createIndicator(typeid);
            // A registry miss throws here, and the catch below skips this indicator.
            if (indicator == null) {
               throw new IllegalArgumentException("Indicator '" + typeid + "' is not found.");
            }
            // assign the indicator to the time-series
            String seriesid = element.getAttribute("sourceTimeSeriesID");
            String seriesgroup = element.getAttribute("sourceTimeSeriesGroup");
            String seriesdesc = element.getAttribute("sourceTimeSeriesDesc");
            // Only the identifier is set; setSeries is not called until initializeIndicators finds
            // the matching dataset.
            indicator.setSourceIdentifier(new Clip(seriesid, seriesgroup, seriesdesc));
            
            ParameterXmlCodec properties = new ParameterXmlCodec();
            // Only the first parameter set read from the element is used.
            Attributes2 attributes = properties.readParameters(element)[0];
            AttributeValue[] values = attributes.getAll();
            IndicatorParameter[] all = new IndicatorParameter[values.length];
            for (int i = 0; i < all.length; i++) {
               all[i] = new IndicatorParameter(values[i]);
            }
            // Parameters are applied before the series are recreated, so the descriptions built by
            // createSeries include the loaded parameter key.
            indicator.setParameterValues(all);
            
            PlotItem[] seriesNodes = super.readDataEntities(element);
            for (PlotItem node : seriesNodes) {
            	// The loaded series is a placeholder built by readComponent. Its name selects the
            	// indicator's own variable, which takes over the placeholder's identifier and
            	// label.
            	IndicatorSeries other = (IndicatorSeries) node.getSeries();
            	IndicatorSeries series = indicator.getSeriesCollection().getVariable(other.getName());
            	series.setIdentifier(other.getIdentifier());
            	series.getIdentifier().setDescription(other.getLabel());
            	indicator.createSeries(other.getName());
            	indicator.styleIndicator(other.getName(), node.getRenderer(), node.getColor(), node.getStroke());               	
            }
            array.add(indicator);
         } catch (Exception e) {
            ErrorDialog.showError(e, "Unable to load layout");
         }
      }
      SeriesCollection[] collectionArr = new SeriesCollection[array.size()];
      array.toArray(collectionArr);
      return collectionArr;
   }
   
   // reads a reference to a function time-series.
   @Override
   protected final synchronized Labeled readComponent(Element parent) {
   	List<Element> functionNodes = XmlUtil.getChildElements(parent, "TimeSeries");
   	// A TimeSeries child takes precedence over a DatasetReference.
   	if (functionNodes.size() != 0) {
   		String id = functionNodes.get(0).getAttribute("id");
   		String group = functionNodes.get(0).getAttribute("group");
   		String label = functionNodes.get(0).getAttribute("label");
   		String name = functionNodes.get(0).getAttribute("name");
   		Clip symbol = new Clip(id, group);
   		// The returned series carries no data, only its label, identifier and name.
   		return new IndicatorSeries(label, symbol, name);
   	}
   	
   	try {
   		List<Element> datasets = XmlUtil.getChildElements(parent, "DatasetReference");
   		String id = datasets.get(0).getAttribute("id");
   		String group = datasets.get(0).getAttribute("group");
   		Labeled dataset = (Labeled) DatasetRegistry.getStore().lookup(id, group);
   		// A DataSource2 found in the store is wrapped by CompressedSeries.create, and other
   		// Labeled entries are returned as they are. A missing reference or a failed lookup prints
   		// the trace and yields null.
   		return (dataset instanceof DataSource2) ? CompressedSeries.create((DataSource2) dataset) : dataset;
      } catch (Exception e) {
      	e.printStackTrace();
      	return null;
      }      
   }

   // reconnects any function nodes with their datasets, after loading.
   public static void initializeIndicators(Chart chart) {
   	DataSource2[] series = IndicatorContext.getSeriesList(chart, false);
      // initialize the functions with their time-series.
      List<SeriesCollection> all = new ArrayList<SeriesCollection>();
      // Collections are gathered from every binding of every plot before any of them is scanned.
      for (Chart2 plot : (List<Chart2>) chart.getPlots()) {
         for (AxisBinding binding : (Iterable<AxisBinding>) plot.getBindings()) {
            for (SeriesCollection item : (List<SeriesCollection>) binding.getPlot().getCollections()) {
               all.add(item);
            }
         }
      }
      SeriesCollection[] functions = all.toArray(new SeriesCollection[all.size()]);
      for (SeriesCollection collection : functions) {
         if (collection instanceof AbstractIndicator) {
            for (DataSource2 dataset : series) {
               Clip datasetid = dataset.getIdentifier();
               AbstractIndicator indicator = (AbstractIndicator) collection;
               // Matching uses Clip.equals between the saved source identifier and each live
               // dataset's identifier.
               if (indicator.getSourceIdentifier().equals(datasetid)) {
                  // The loop does not stop at a match: setSeries runs once for each dataset whose
                  // identifier matches, and a failure is shown per call without ending the scan.
                  try {
                  	indicator.setSeries(dataset);
                  } catch (Exception e) {
                  	ErrorDialog.showError(e, "Unable to initialize function");
                  }
               }
            }
         }
      }
   }	
}
