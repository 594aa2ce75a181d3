package quanodor;

public interface LoadListener {

    void onStart2();

    void onResult(MaterialKey result);

}
