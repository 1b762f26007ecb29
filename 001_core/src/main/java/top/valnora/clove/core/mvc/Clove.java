package top.valnora.clove.core.mvc;

/**
 * Empty class with no members. It gives the mvc package an entry type.
 */
public class Clove {
}
