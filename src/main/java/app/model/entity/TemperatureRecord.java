package app.model.entity;

/**
 * One body_temp_data row as the statistics charts read it. date is "dd/MM/yyyy hh:mm:ss a";
 * celsius, fahrenheit and pulse are numeric text; label is the fever status of the celsius value.
 */
public class TemperatureRecord {

    public String name = "";

    public String date = "";

    public String celsius = "";

    public String fahrenheit = "";

    public String pulse = "";

    public String label = "";
}
