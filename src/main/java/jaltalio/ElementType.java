package jaltalio;

/** Kinds of model items: filter rule targets (Element, Attribute) and annotation kinds (TEXT, IMAGE). */
public enum ElementType
{
    Element,
    Attribute,
    TEXT,
    IMAGE
}
