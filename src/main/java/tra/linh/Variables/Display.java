package tra.linh.Variables;

/**
 * One result section of a query; the screens keep one per pod beside its title.
 */
public class Display {
}
