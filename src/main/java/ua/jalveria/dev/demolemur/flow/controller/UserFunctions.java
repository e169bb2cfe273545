/*
 * Built-in functions callable from flow expressions, with one enum constant per function name.
 * Each constant implements action: it receives the already evaluated arguments as FlowItems, casts
 * the ones it uses to Item, reads their string values and returns the result as a string. The
 * numeric functions turn a missing or unparsable argument into a FlowException. The date functions
 * hand parsing and formatting to DateController and catch nothing.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.flow.pojo.FlowItem;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

public enum UserFunctions {

    /**
     * Rounds the first argument half-up to as many decimals as the integer part of the second. For
     * example, 3.14159 with "2.0" keeps "2" and gives "3.14". A missing argument or an unparsable
     * value becomes a FlowException.
     */
    func_round { //TODO проверить два типа округления
        public String action(ArrayList<FlowItem> flowItems) throws FlowException {
            double value;
            int rnd;
            Item valueItem, rndItem;
            try {
                valueItem = (Item) flowItems.get(0);
                rndItem = (Item) flowItems.get(1);

                value = Double.parseDouble(valueItem.getValue());
                String checkInt = rndItem.getValue()
                        .split("\\.")[0];
                checkInt = checkInt.split(",")[0]; //TODO придумать путь получше и универсальней

                rnd = Integer.parseInt(checkInt);
                return Double.toString(BigDecimal.valueOf(value).setScale(rnd, RoundingMode.HALF_UP).doubleValue());
            } catch (IndexOutOfBoundsException e){
                throw new FlowException("RequiredParamMissing: Обязательный отсутствует");
            } catch (NumberFormatException e) {
                throw new FlowException("WrongTypeParam: Неверный тип переменной");
            }
        }
    },
    /**
     * Joins the two values as strings. A null value is appended as the text "null".
     */
    func_concat {
        public String action(ArrayList<FlowItem> flowItems) throws FlowException {
            Item valueItem = null;
            String arg1, arg2;
            try {
                valueItem = (Item) flowItems.get(0);
                arg1 = valueItem.getValue();
                valueItem = (Item) flowItems.get(1);
                arg2 = valueItem.getValue();
                return arg1+arg2;
            } catch (IndexOutOfBoundsException e){
                throw new FlowException("RequiredParamMissing: Обязательный отсутствует");
            }
        }
    }, //TODO rebuild
    func_pow {  //получить из value степень rnd
        public String action(ArrayList<FlowItem> flowItems) throws FlowException {
            // English symbols keep '.' as the decimal separator whatever the device locale.
            // Allowing up to 340 fraction digits avoids exponent notation and keeps small results
            // from rounding away: 2 to the power "-1" gives "0.5", and 2 to the power "3" gives
            // "8".
            DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)); //TODO глобальный формат округления
            format.setMaximumFractionDigits(340);

            double value;
            long rnd;
            Item valueItem, rndItem;
            try {
                valueItem = (Item) flowItems.get(0);
                rndItem = (Item) flowItems.get(1);

                value = Double.parseDouble(valueItem.getValue());
                // Only the integer part of the exponent is used, so "2.7" raises to the power 2.
                rnd = Long.parseLong(rndItem.getValue()
                        .split("\\.")[0]
                        .split(",")[0] //TODO придумать путь получше и универсальней
                );
                return format.format(Math.pow(value, rnd));
            } catch (IndexOutOfBoundsException e){
                throw new FlowException("RequiredParamMissing: Обязательный отсутствует");
            } catch (NumberFormatException e) {
                throw new FlowException("WrongTypeParam: Неверный тип переменной");
            }
        }
    },
    /**
     * Returns the day part of the date string as DateController extracts it. A missing argument
     * throws IndexOutOfBoundsException, not FlowException, and the same holds for func_month and
     * func_year.
     */
    func_day {
        public String action(ArrayList<FlowItem> flowItems) {
            return DateController.getDayFromStringDate(((Item) flowItems.get(0)).getValue());
        }
    },
    func_month {
        public String action(ArrayList<FlowItem> flowItems) {
            return DateController.getMonthFromStringDate(((Item) flowItems.get(0)).getValue());
        }
    },
    func_year {
        public String action(ArrayList<FlowItem> flowItems) {
            return DateController.getYearFromStringDate(((Item) flowItems.get(0)).getValue());
        }
    },
    /**
     * Ignores its arguments and formats the current moment as a date without time. func_currtime
     * does the same, but formats it as a time.
     */
    func_currdate {
        public String action(ArrayList<FlowItem> flowItems) {
            return DateController.transformLongToDateNoTime(DateController.getThisDateLong());
        }
    },

    func_currtime {
        public String action(ArrayList<FlowItem> flowItems) {
            return DateController.transformLongToTime(DateController.getThisDateLong());
        }
    },
    /**
     * Parses the date, adds the second argument as a whole number of days, and formats the result
     * after dividing it by 1000, as func_subday and func_dateformat also do. The count must be a
     * plain integer: "5.0" throws NumberFormatException.
     */
    func_addday {
        public String action(ArrayList<FlowItem> flowItems) {
            Item item1 = (Item) flowItems.get(0);
            Item item2 = (Item) flowItems.get(1);
            long longDate = DateController.getLongFromStringDateNoTime(item1.getValue());

            int rng = Integer.parseInt(item2.getValue());
            longDate = DateController.getAddDayToThisDateLong(new Date(longDate), rng);
            return DateController.transformLongToDateNoTime(longDate/1000);
        }
    },
    func_subday {
        public String action(ArrayList<FlowItem> flowItems) {
                Item item1 = (Item) flowItems.get(0);
                Item item2 = (Item) flowItems.get(1);
                long longDate = DateController.getLongFromStringDateNoTime(item1.getValue());

                int rng = Integer.parseInt(item2.getValue());
                // Negating the count lets subtraction reuse the add-days helper, so "3" becomes
                // -3.
                rng *= -1;
                longDate = DateController.getAddDayToThisDateLong(new Date(longDate), rng);
                return DateController.transformLongToDateNoTime(longDate/1000);
        }
    },
    func_dayw {
        public String action(ArrayList<FlowItem> flowItems) {
                Item item1 = (Item) flowItems.get(0);
                long longDate = DateController.getLongFromStringDateNoTime(item1.getValue());
                // Returns the day-of-week number from DateController as a decimal string.
                return String.valueOf(DateController.getDayOfWeek(new Date(longDate)));
        }
    },
    func_dateformat {
        public String action(ArrayList<FlowItem> flowItems) {
            Item item1 = (Item) flowItems.get(0);
            Item item2 = (Item) flowItems.get(1);
            long longDate = DateController.getLongFromStringDateNoTime(item1.getValue());
            // The second argument is the pattern handed to DateController for formatting.
            String format = item2.getValue();
            return DateController.transformLongToDateWithFormat(longDate/1000, format);
        }
    },
    ;

    /**
     * Every constant must implement this method. Only func_round, func_concat and func_pow
     * actually throw FlowException.
     */
    public abstract String action(ArrayList<FlowItem> flowItems) throws FlowException;
}
