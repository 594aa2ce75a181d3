package quanodor;

/** Pass-through filter: hands the group's input unchanged to the passes that blend it back in. */
public class FilterInput extends GlProgram {
}
