/*
 * Turns a replacement expression into a value for an Item and checks that value against the item's
 * Type. getReplacementValue passes the expression and the item's own value to getReplacement.
 * getReplacement parses them with FlowReplacementParser, confirms that the named function resolves
 * through FlowProviderFunctions, and runs it. The result is then validated for NUMBER, DATE, TIME
 * and BOOL items, and any failure is reported as a FlowException. Values of other types pass
 * through unchanged.
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ua.jalveria.dev.demolemur.flow.controller.FlowProviderFunctions;
import ua.jalveria.dev.demolemur.flow.controller.FlowReplacementParser;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

public class AbstractFlowProvider implements FlowProvider {
    /**
     * The original token travels with the expression so that error messages can name it. A null,
     * empty or unresolvable function name is rejected before valueOf is called a second time to
     * run it.
     */
    private String getReplacement(String replacement, String originalToken) throws FlowException {
        FlowReplacement flowReplacement = new FlowReplacementParser().parse(replacement, originalToken);

        String function = flowReplacement.getFunction();
        if (function == null || function.isEmpty() || !thereSuchMethod(function)) {
            throw new FlowException("ProviderFunctionNotExists " + originalToken);
        }

        return FlowProviderFunctions.valueOf(function).run(flowReplacement);
    }

    @Override
    public String getReplacementValue(String replacement, Item item) throws FlowException {
        String originalToken = item.getValue();
        Type valueType = item.getType();
        String newValue = getReplacement(replacement, originalToken);

        if (newValue == null) {
            throw new FlowException("ReplacementEmpty: Отсутствует значение для подстановки "
                    + originalToken);
        }

        // Each checked type throws if the text does not fit. The value is returned as produced,
        // except for BOOL.
        switch (valueType) {
            case NUMBER:
                if (!isNumeric(newValue)) {
                    throw new FlowException(
                            "ReplacementValueNotExpectedType: Значение "
                                    + newValue
                                    + " для подстановки "
                                    + originalToken
                                    + " не может быть приведено к ожидаемому типу "
                                    + valueType.getType()
                    );
                }
                break;
            case DATE:
                if (!isDate(newValue)) {
                    throw new FlowException("ReplacementValueNotExpectedType " + newValue + " " + originalToken + " " + valueType.getType());
                }
                break;
            case TIME:
                if (!isTime(newValue)) {
                    throw new FlowException("ReplacementValueNotExpectedType " + newValue + " " + originalToken + " " + valueType);
                }
                break;
            case BOOL:
                if (!isBool(newValue)) {
                    throw new FlowException("ReplacementValueNotExpectedType " + newValue + " " + originalToken + " " + valueType);
                }
                // Normalises case, so "TRUE" or "False" comes back as "true" or "false".
                newValue = newValue.toLowerCase();
                break;
            default:
                break;
        }

        return newValue;
    }

    private boolean isBool(String value) {
        if (value == null) {
            return false;
        }
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
    }

    private boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            // Accepts anything Double.parseDouble reads, so "42", "-1.5" and "1e3" all count as
            // numbers while "12,5" does not.
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Any exception from the lookup, such as one for an unknown name, is treated as the name not
     * existing.
     */
    private boolean thereSuchMethod(String method) {
        try {
            FlowProviderFunctions.valueOf(method);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean isDate(String date) {
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // With leniency off, "31.02.2024" fails instead of rolling over into March. A new
        // formatter is built on each call.
        df.setLenient(false);
        try {
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public boolean isTime(String value) {
        DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // With leniency off, HH stays within 0 to 23, so "23:59" passes and "24:00" fails.
        df.setLenient(false);
        try {
            df.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
