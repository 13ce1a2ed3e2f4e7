package cib.util.coll;

import cib.util.NameSpace;

import java.util.Map;
import java.util.Set;

/**
 * Factories of the collections of this package.
 */
public class CollUtilities {

    /**
     * Private so the class is never instantiated; it only holds static factories.
     */
    private CollUtilities() {}

    /**
     * A view of the set that tells its listeners about additions and removals.
     */
    public static ObservableSet observableSet(Set set) { return new _ObservableSet(set); }

    /**
     * A set that takes only elements of superSet and drops those superSet loses.
     */
    public static Set subSet(Set subSet, ObservableSet superSet) { return new _SubSet(subSet, superSet); }

    /**
     * A view of the set that names its elements in the name space.
     */
    public static Set namedElementsSet(Set set, NameSpace nameSpace) { return new _NamedElementsSet(set, nameSpace); }

    /**
     * A map, built on the given empty map, that is readable from value to keys.
     */
    public static ReverseAccessMap reverseAccessMap(Map map) { return new _ReverseAccessHashMap(map); }
}
