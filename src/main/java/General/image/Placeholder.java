package General.image;

public class Placeholder {

}
