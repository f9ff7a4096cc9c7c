package org.drarivan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Gives access to the shared dataset store and its registered formats.
 *
 */
public final class DatasetRegistry {

    /**
     * Created lazily by getStore, then shared by all callers.
     */
    private static DatasetStore store = null;

    /**
     * Initialises the dataset store and formats if required.
     *
     * @return the dataset store
     * @throws IOException
     */
    public static DatasetStore getStore() throws IOException, IllegalAccessException, InstantiationException {
        // Built once under the app directory's "Data" folder with every format class registered,
        // and refreshed at creation. Later calls return the same store without a refresh.
        if (store == null) {
            File datasetsHome = new File(AppConfig.findAppDirectory() + File.separator + "Data");
            List declaredTypes = getFormatClasses();;

            // register XML format types    
            XmlDatasetFormat format = new XmlDatasetFormat();
            for (Class clazz : (List<Class>) declaredTypes) {
                format.registerType(clazz);
            }

            // init the dataset store
            store = new DatasetStore(datasetsHome, "dataset", format);
            store.refresh();
        }
        return store;
    }

    /**
     * The single list of dataset classes. getStore and getFormatNames both read it, so their
     * orders match.
     */
    private static List getFormatClasses() {
        List declaredTypes = new ArrayList();
        declaredTypes.add(OhlcvSeries.class);
        declaredTypes.add(TickTimeSeries.class);
        declaredTypes.add(TimeSeries.class);
        declaredTypes.add(XySeries.class);
        declaredTypes.add(HistogramSeries.class);
        return declaredTypes;
    }

    /**
     * Names follow the order of getFormatClasses. A class that cannot be instantiated leaves a
     * null entry at its index.
     */
    public static String[] getFormatNames() {
        List declaredTypes = getFormatClasses();
        String[] names = new String[declaredTypes.size()];

        // collect the type names of the format classes
        for (int i = 0; i < names.length; i++) {
            try {
                names[i] = ((TableSource) ((Class) declaredTypes.get(i)).newInstance()).getTypeName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return names;
    }

    /**
     * Returns all datasets of one format from the dataset store.
     *
     * @param group
     * @return
     * @throws IOException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static Clip[] loadDatasets(String group) throws IOException, IllegalAccessException, InstantiationException {
        // array of all data sources of the given format
        DatasetStore store = DatasetRegistry.getStore();
        // Each id of the group is loaded from the store. Arrays.sort uses Clip's natural order, so
        // Clip must be Comparable. A group with no ids gives an empty array.
        Set ids = store.listIds(group);
        List clips = new ArrayList();
        // load all data sources of the given type
        for (String id : (Set<String>) ids) {
            clips.add(store.getClip(id, group));
        }

        // sort the datasets
        Clip[] result = new Clip[clips.size()];
        clips.toArray(result);
        Arrays.sort(result);

        return result;
    }
}
