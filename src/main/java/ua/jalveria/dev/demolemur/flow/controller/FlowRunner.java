/*
 * Evaluates a Flow of items to one typed Item. run hands the top-level items to runFlowRecursive.
 * That method first turns each function call and block into a value token, then fills replacement
 * items from the FlowProvider using questId, and passes the resulting tokens to countItems.
 * countItems applies the operator groups in OPERATORS order, folding each operator and its
 * operands into one token through unaryOperator or binaryOperator until one value is left.
 * Function calls are checked against FUNCTIONS and the UserFunctions enum before they run, and
 * numbers travel between steps as text written by df.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import ua.jalveria.dev.demolemur.flow.model.FlowItemConst;
import ua.jalveria.dev.demolemur.flow.model.FlowProvider;
import ua.jalveria.dev.demolemur.flow.model.Function;
import ua.jalveria.dev.demolemur.flow.model.FunctionParam;
import ua.jalveria.dev.demolemur.flow.model.FunctionReturn;
import ua.jalveria.dev.demolemur.flow.model.Operator;
import ua.jalveria.dev.demolemur.flow.model.Type;
import ua.jalveria.dev.demolemur.flow.pojo.Flow;
import ua.jalveria.dev.demolemur.flow.pojo.FlowBlock;
import ua.jalveria.dev.demolemur.flow.pojo.FlowFunction;
import ua.jalveria.dev.demolemur.flow.pojo.FlowItem;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

/**
 * Each instance holds one flow and its provider in final fields; only run changes anything, and it
 * changes the replacement items inside that flow.
 */
public class FlowRunner {

    /**
     * Formats every numeric intermediate result. The "0" pattern with English symbols gives no
     * grouping separators and a dot as decimal point, so Double.parseDouble can read the text back
     * in the next step.
     */
    private final DecimalFormat df;
    private final String questId;
    /**
     * Operator groups in precedence order, highest first; countItems applies one group over the
     * whole list before it moves on to the next.
     */
    private final Operator[] OPERATORS;
    /**
     * Declared signatures that validateFunction uses to find required parameters and the return
     * type; the computation itself is done by UserFunctions.
     */
    private final Function[] FUNCTIONS;
    /**
     * May be null; runFlowRecursive only needs it when the flow contains replacement items and
     * throws if one appears without it.
     */
    private final FlowProvider provider;
    private final Flow flow;

    public FlowRunner(String questId, Flow flow, FlowProvider provider) {
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        this.df = new DecimalFormat("0", otherSymbols);

        // Each operator takes an associativity mark, its symbols and the types its left operand
        // may have. "R" groups are scanned over a reversed list, "N" groups refuse a chain of two
        // of their own operators, and "L" groups fold from left to right.
        Operator OPERATOR_NOT = new Operator("R", new String[]{"!"}, new Type[]{Type.BOOL});
        Operator OPERATOR_ARITHMETIC_0 = new Operator("L", new String[]{"*", "/", "%"}, new Type[]{Type.NUMBER});
        Operator OPERATOR_ARITHMETIC_1 = new Operator("L", new String[]{"+", "-"}, new Type[]{Type.NUMBER});
        // Ordering comparisons accept NUMBER, DATE and TIME; the equality group below adds STRING
        // and BOOL.
        Operator OPERATOR_COMPARE = new Operator("N", new String[]{"<", "<=", ">", ">="}, new Type[]{Type.NUMBER, Type.DATE, Type.TIME});
        Operator OPERATOR_EQUALS = new Operator("N", new String[]{"==", "!="}, new Type[]{Type.NUMBER, Type.DATE, Type.TIME, Type.STRING, Type.BOOL});
        Operator OPERATOR_AND = new Operator("L", new String[]{"&&"}, new Type[]{Type.BOOL});
        Operator OPERATOR_OR = new Operator("L", new String[]{"||"}, new Type[]{Type.BOOL});
        OPERATORS = new Operator[]{OPERATOR_NOT, OPERATOR_ARITHMETIC_0, OPERATOR_ARITHMETIC_1, OPERATOR_COMPARE, OPERATOR_EQUALS, OPERATOR_AND, OPERATOR_OR,};

        // Each definition lists parameters with a required flag. validateFunction counts only the
        // required ones against the supplied arguments, so a function with an empty parameter
        // array passes validation with any number of arguments.
        Function FUNCTION_ROUND = new Function(
                "round",
                "Округление",
                new FunctionParam[]{
                        new FunctionParam("value", Type.NUMBER, "Значение для округления", true),
                        new FunctionParam("digits", Type.NUMBER, "Количество знаков после запятой", true)
                },
                new FunctionReturn(Type.NUMBER, "Количество знаков после запятой")
        );

        Function FUNCTION_POW = new Function(
                "pow",
                "Возведение в степень",
                new FunctionParam[]{
                        new FunctionParam("value", Type.NUMBER, "Значение для возведения в степень", true),
                        new FunctionParam("exp", Type.NUMBER, "Степень", true)
                },
                new FunctionReturn(Type.NUMBER, "Значение возведенное в степень")
        );

        Function FUNCTION_CONCAT = new Function(
                "concat",
                "Объединение строк",
                new FunctionParam[]{
                        new FunctionParam("value", Type.STRING, "Строка 1", true),
                        new FunctionParam("exp", Type.STRING, "Строка 2", true)
                },
                new FunctionReturn(Type.STRING, "Объединенные строки")
        );

        Function FUNCTION_DAY = new Function(
                "day",
                "Возвращает день из даты от 1 до 31",
                new FunctionParam[]{
                        new FunctionParam("date", Type.DATE, "Дата", true)
                },
                new FunctionReturn(Type.NUMBER, "День в числовом виде")
        );

        Function FUNCTION_MONTH = new Function(
                "month",
                "Возвращает месяц из даты от 1 до 12",
                new FunctionParam[]{
                        new FunctionParam("date", Type.DATE, "Дата", true)
                },
                new FunctionReturn(Type.NUMBER, "Месяц в числовом виде")
        );

        Function FUNCTION_YEAR = new Function(
                "year",
                "Возвращает год в формате YYYY",
                new FunctionParam[]{
                        new FunctionParam("date", Type.DATE, "Дата", true)
                },
                new FunctionReturn(Type.NUMBER, "Год в числовом виде")
        );

        Function FUNCTION_CURR_DATE = new Function(
                "currdate",
                "Возвращает текущую дату",
                new FunctionParam[]{},
                new FunctionReturn(Type.DATE, "Текущая дата")
        );

        Function FUNCTION_ADD_DAY = new Function(
                "addday",
                "Возвращает текущую дату + день",
                new FunctionParam[]{},
                new FunctionReturn(Type.DATE, "Текущая дата + н дней")
        );

        Function FUNCTION_SUB_DAY = new Function(
                "subday",
                "Возвращает текущую дату - день",
                new FunctionParam[]{},
                new FunctionReturn(Type.DATE, "Текущая дата - н дней")
        );

        Function FUNCTION_WEEK_DAY = new Function(
                "dayw",
                "Возвращает какой день недели",
                new FunctionParam[]{},
                new FunctionReturn(Type.NUMBER, "День недели")
        );

        Function FUNCTION_DATE_FORMAT = new Function(
                "dateformat",
                "Возвращает форматированную дату",
                new FunctionParam[]{},
                new FunctionReturn(Type.DATE, "Форматированная дата")
        );

        Function FUNCTION_CURR_TIME = new Function(
                "currtime",
                "Возвращает текущее время",
                new FunctionParam[]{},
                new FunctionReturn(Type.TIME, "Текущее время")
        );

        FUNCTIONS = new Function[]{
                FUNCTION_ROUND,
                FUNCTION_POW,
                FUNCTION_CONCAT,
                FUNCTION_DAY,
                FUNCTION_MONTH,
                FUNCTION_YEAR,
                FUNCTION_CURR_DATE,
                FUNCTION_ADD_DAY,
                FUNCTION_SUB_DAY,
                FUNCTION_WEEK_DAY,
                FUNCTION_DATE_FORMAT,
                FUNCTION_CURR_TIME,
        };

        this.questId = questId;
        this.flow = flow;
        this.provider = provider;
        // The "0" pattern alone allows no fraction digits, so without this a quotient such as 2.5
        // would be rounded to a whole number; raising the limit keeps fractions such as 0.25
        // intact.
        df.setMaximumFractionDigits(340);
    }

    public Item run() throws FlowException {
        if (flow != null) {
            // The top-level item list is reduced to one TOKEN Item, and nested functions and
            // blocks are resolved on the way.
            Item item = runFlowRecursive(flow.getFlowItems());
            // A NUMBER result whose text is "Infinity" or the df infinity symbol is rejected before
            // final formatting.
            if (item.getType().equals(Type.NUMBER) && (item.getValue().equals("Infinity") || item.getValue().equals(df.getDecimalFormatSymbols().getInfinity())))
                throw new FlowException("InfiniteResult: Результат - бесконечность");
            // Only NUMBER values are reformatted. BOOL, STRING, DATE and TIME values are returned
            // as they are.
            try {
                // fmt drops a zero fraction, so a flow value "3.50" is written "3.5" and "12.0"
                // becomes "12". A value that does not parse keeps its text because the exception
                // is swallowed.
                if (item.getType().equals(Type.NUMBER))
                    item.setValue(fmt(Double.parseDouble(item.getValue())));
            } catch (Exception ignore) {
            }
            return item;
        } else return null;
    }

    /**
     * Разбивка пачки на пачки
     */
    private Item runFlowRecursive(ArrayList<FlowItem> chunks) throws FlowException {
        // First pass: each FUNCTION item is replaced by the token its call returns and each BLOCK
        // by the single token its contents reduce to, so nesting is resolved inside-out before
        // operators at this level apply.
        ArrayList<FlowItem> flowItems = new ArrayList<>();
        for (FlowItem chunk : chunks) {
            if (chunk.getItem() == FlowItemConst.FUNCTION) {
                FlowFunction flowFunction = (FlowFunction) chunk;
                chunk = runFunction(flowFunction.getName(), flowFunction.getParams());
            } else if (chunk.getItem() == FlowItemConst.BLOCK) {
                FlowBlock block = (FlowBlock) chunk;
                // The block's own items are turned into tokens, with nested calls and blocks
                // evaluated, and then reduced by operator precedence.
                chunk = countItems(castItems(block.getItems()));
            }

            flowItems.add(chunk);
        }

        // Second pass over a copy: replacement items get their value from the provider and are
        // kept as tokens, while items that are neither REPLACEMENT nor TOKEN are dropped.
        ArrayList<FlowItem> flowItems2 = new ArrayList<>(flowItems);
        flowItems.clear();
        for (FlowItem item : flowItems2) {
            if (item.getItem() == FlowItemConst.REPLACEMENT) {
                if (provider == null) throw new FlowException("ProviderFlow is null");
                Item replacement = (Item) item;
                // The replacement object itself is switched to TOKEN and given the provider value,
                // so the change shows in the flow that was passed in.
                replacement.setItem(FlowItemConst.TOKEN);
                // questId and the item go to the provider, and whatever text comes back becomes
                // the value, whatever type the item carries.
                String providerValue = provider.getReplacementValue(questId, replacement);
                replacement.setValue(providerValue);
                flowItems.add(replacement);
            } else if (item.getItem() == FlowItemConst.TOKEN) {
                flowItems.add(item);
            }
        }

        if (flowItems.size() == 1) {//На вход пришли 1 любой элемент токен/функция/блок
            return (Item) flowItems.get(0);
        } else if (flowItems.size() > 1) {
            if (isOnlyTokens(flowItems))//На выход уйдет 1 токен
                return countItems(castItems(flowItems));
            return runFlowRecursive(flowItems);//Любые другие элементы через рекурсию
        } else
            throw new FlowException("Calculation failed");
    }

    /**
     * Вычисление одного элемента как списка из одного элемента
     */
    private Item runFlowRecursive(FlowItem flowItem) throws FlowException {
        // Wraps one item in a list so a nested function, block or replacement can go through the
        // same list evaluation.
        ArrayList<FlowItem> flowItems = new ArrayList<>();
        flowItems.add(flowItem);
        return runFlowRecursive(flowItems);
    }

    /**
     * Как input для countItems
     */
    private ArrayList<Item> castItems(ArrayList<FlowItem> flowItems) throws FlowException {
        ArrayList<Item> result = new ArrayList<>();

        // A null list gives an empty result, which countItems then rejects with "Calculation
        // failed"; an empty block fails the same way.
        if (flowItems == null) return result;
        for (FlowItem flowItem : flowItems) {
            if (flowItem.getItem().equals(FlowItemConst.TOKEN)) {
                result.add((Item) flowItem);
            } else {
                // Non-token items such as nested functions, blocks or replacements are reduced to
                // one Item first, so countItems only ever sees tokens.
                result.add(runFlowRecursive(flowItem));
            }
        }

        return result;
    }

    /**
     * Применение операторов по порядку приоритета
     */
    private Item countItems(ArrayList<Item> items) throws FlowException {
        // Example: 2 + 3 * 4 passes the "!" group unchanged, the "*" group folds 3 * 4 into 12
        // giving [2, +, 12], and the "+" group gives 14.
        for (Operator operator : OPERATORS) {
            String operatorString = operator.getAssoc();
            if (operatorString.equals("R")) {
                // "!" stands before its operand in the text, so reversing turns "! x" into "x !"
                // and the operand becomes the left neighbour that the checks below expect; the
                // second reverse restores the order.
                Collections.reverse(items);
            }
            for (int i = 0; i < items.size(); i++) {
                Item current = items.get(i);//variable, operator, variable

                Item leftVariable = null, operatorVariable, rightVariable = null;
                // Neighbours outside the list stay null: get(-1) for the first element throws and
                // the exception is ignored.
                try {
                    leftVariable = items.get(i - 1);
                } catch (IndexOutOfBoundsException ignore) {
                }
                operatorVariable = current;
                try {
                    rightVariable = items.get(i + 1);
                } catch (IndexOutOfBoundsException ignore) {
                }
                Item thirdVariable = null;
                try {
                    thirdVariable = items.get(i + 2);
                } catch (IndexOutOfBoundsException ignore) {
                }

                // Only operator tokens whose symbol belongs to the current group act on this pass;
                // values and operators of other groups are stepped over.
                if ((operatorVariable.getType() == Type.B_OPERATOR || operatorVariable.getType() == Type.U_OPERATOR) && inArray(operator.getOperators(), operatorVariable.getValue())) {
                    if (leftVariable == null || !isResultType(leftVariable.getType()))
                        throw new FlowException("MissingOrWrongOperandForOperator " + operatorVariable.getValue());
                    // Only the left operand's type is checked against the group; the right operand
                    // must have the same type, checked further down.
                    if (!inType(operator.getApplied(), leftVariable.getType()))
                        throw new FlowException("WrongTypeForOperator " + operatorVariable.getValue());
                    if (operatorVariable.getType() == Type.U_OPERATOR) {
                        items.set(i, unaryOperator(leftVariable, operatorVariable));
                        items.remove(leftVariable);
                    } else {
                        if (rightVariable == null || !isResultType(rightVariable.getType()))
                            throw new FlowException("MissingOrWrongOperandForOperator " + operatorVariable.getValue());
                        // Non-chaining groups reject a second operator of the same group right
                        // after the right operand: [1, <, 2, <, 3] throws at i = 1 because
                        // items[3] is "<".
                        if (operator.getAssoc().equals("N") && thirdVariable != null && thirdVariable.getType() == Type.B_OPERATOR && inArray(operator.getOperators(), thirdVariable.getValue()))
                            throw new FlowException("WrongUseOfOperators");
                        if (leftVariable.getType() != rightVariable.getType())
                            throw new FlowException("DifferentTypes " + leftVariable.getValue() + " " + operatorVariable.getValue() + " " + rightVariable.getValue());

                        // The operator slot receives the result and both operands are removed by
                        // object, not by index, leaving one token where there were three.
                        items.set(i, binaryOperator(leftVariable, operatorVariable, rightVariable));
                        items.remove(leftVariable);
                        items.remove(rightVariable);
                    }
                    // Indices shift after a fold, so the scan restarts; the loop increment makes
                    // the next check begin at index 1, the first position where an operator can
                    // have a left neighbour.
                    i = 0;
                }
            }
            if (operatorString.equals("R")) {
                Collections.reverse(items);
            }
        }
        if (items.size() == 1) {
            return items.get(0);
        } else {
            // Items left after all operator groups, such as two values with no operator between
            // them, cannot be reduced further.
            throw new FlowException("Calculation failed");
        }
    }

    /**
     * Форматирование числа: целое без дробной части
     */
    private String fmt(double d) {
        // A value equal to its long cast has no fraction: 14.0 prints as "14" through %d, while
        // 0.25 goes through df and prints "0.25".
        if (d == (long) d)
            return String.format("%d", (long) d);
        else
            return df.format(d);
    }

    // <editor-fold desc="Операторы">
    private Item unaryOperator(Item current, Item operatorVariable) throws FlowException {
        Item item = new Item();
        item.setItem(FlowItemConst.TOKEN);
        // Only "!" is handled. The result is the negation of Boolean.parseBoolean, so "TRUE" gives
        // "false" and any text other than true, in any case, gives "true".
        if (!"!".equals(operatorVariable.getValue()))
            throw new FlowException("Оператор не найден");
        item.setType(Type.BOOL);
        item.setValue(Boolean.parseBoolean(current.getValue().toLowerCase()) ? "false" : "true");
        return item;
    }

    private Item binaryOperator(Item left, Item operator, Item right) throws FlowException {
        Item item = new Item();
        item.setItem(FlowItemConst.TOKEN);
        try {
            // Arithmetic results are written through df so later steps can parse them, so 1 / 4
            // becomes "0.25". countItems has already checked that both operand types are equal, so
            // the inner switches look only at the left type.
            switch (operator.getValue()) {
                case "*":
                    item.setType(Type.NUMBER);
                    item.setValue(df.format(Double.parseDouble(left.getValue()) * Double.parseDouble(right.getValue())));
                    break;
                case "/":
                    item.setType(Type.NUMBER);
                    // A divisor whose value is zero is rejected here.
                    if (Double.parseDouble(right.getValue()) == 0)
                        throw new FlowException("DivisionByZero: Деление на ноль");
                    item.setValue(df.format(Double.parseDouble(left.getValue()) / Double.parseDouble(right.getValue())));
                    break;
                case "%":
                    item.setType(Type.NUMBER);
                    // Java's double remainder keeps the sign of the left operand: -7 % 3 gives -1.
                    item.setValue(df.format(Double.parseDouble(left.getValue()) % Double.parseDouble(right.getValue())));
                    break;

                case "+":
                    item.setType(Type.NUMBER);
                    item.setValue(df.format(Double.parseDouble(left.getValue()) + Double.parseDouble(right.getValue())));
                    break;
                case "-":
                    item.setType(Type.NUMBER);
                    item.setValue(df.format(Double.parseDouble(left.getValue()) - Double.parseDouble(right.getValue())));
                    break;

                case "<":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            item.setValue(Double.parseDouble(left.getValue()) < Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                        case TIME:
                            // DATE and TIME compare through getTime() of the parsed values.
                            // requireNonNull raises NullPointerException when StrToTime returns
                            // null, and the NumberFormatException handler below does not catch it.
                            item.setValue(Objects.requireNonNull(StrToTime.strToTime(left.getValue())).getTime() < Objects.requireNonNull(StrToTime.strToTime(right.getValue())).getTime() ? "true" : "false");
                            break;
                    }
                    break;
                case "<=":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            item.setValue(Double.parseDouble(left.getValue()) <= Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                        case TIME:
                            item.setValue(Objects.requireNonNull(StrToTime.strToTime(left.getValue())).getTime() <= Objects.requireNonNull(StrToTime.strToTime(right.getValue())).getTime() ? "true" : "false");
                            break;
                    }
                    break;
                case ">":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            item.setValue(Double.parseDouble(left.getValue()) > Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                        case TIME:
                            item.setValue(Objects.requireNonNull(StrToTime.strToTime(left.getValue())).getTime() > Objects.requireNonNull(StrToTime.strToTime(right.getValue())).getTime() ? "true" : "false");
                            break;
                    }
                    break;
                case ">=":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            item.setValue(Double.parseDouble(left.getValue()) >= Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                        case TIME:
                            item.setValue(Objects.requireNonNull(StrToTime.strToTime(left.getValue())).getTime() >= Objects.requireNonNull(StrToTime.strToTime(right.getValue())).getTime() ? "true" : "false");
                            break;
                    }
                    break;

                case "==":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            // Numbers compare after parsing, so "2" == "2.0" is true, while STRING
                            // values compare as exact text.
                            item.setValue(Double.parseDouble(left.getValue()) == Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                            item.setValue(Objects.equals(StrToTime.strToTime(left.getValue()), StrToTime.strToTime(right.getValue())) ? "true" : "false");
                            break;
                        case TIME:
                            item.setValue(Objects.equals(StrToTime.strToTime(left.getValue()), StrToTime.strToTime(right.getValue())) ? "true" : "false");
                            break;
                        case BOOL:
                            item.setValue(Boolean.parseBoolean(left.getValue()) == Boolean.parseBoolean(right.getValue()) ? "true" : "false");
                            break;
                        case STRING:
                            item.setValue(left.getValue().equals(right.getValue()) ? "true" : "false");
                            break;
                    }
                    break;
                case "!=":
                    item.setType(Type.BOOL);
                    switch (left.getType()) {
                        case NUMBER:
                            item.setValue(Double.parseDouble(left.getValue()) != Double.parseDouble(right.getValue()) ? "true" : "false");
                            break;
                        case DATE:
                            item.setValue(!Objects.equals(StrToTime.strToTime(left.getValue()), StrToTime.strToTime(right.getValue())) ? "true" : "false");
                            break;
                        case TIME:
                            item.setValue(!Objects.equals(StrToTime.strToTime(left.getValue()), StrToTime.strToTime(right.getValue())) ? "true" : "false");
                            break;
                        case BOOL:
                            item.setValue(Boolean.parseBoolean(left.getValue()) != Boolean.parseBoolean(right.getValue()) ? "true" : "false");
                            break;
                        case STRING:
                            item.setValue(!left.getValue().equals(right.getValue()) ? "true" : "false");
                            break;
                    }
                    break;

                case "&&":
                    item.setType(Type.BOOL);
                    // Both sides are already values here, so both are parsed every time and
                    // nothing is skipped.
                    item.setValue(Boolean.parseBoolean(left.getValue()) && Boolean.parseBoolean(right.getValue()) ? "true" : "false");
                    break;

                case "||":
                    item.setType(Type.BOOL);
                    item.setValue(Boolean.parseBoolean(left.getValue()) || Boolean.parseBoolean(right.getValue()) ? "true" : "false");
                    break;
            }
        } catch (NumberFormatException e) {
            // Non-numeric text in a numeric operation ends up here, with both operands and the
            // operator joined into the message.
            throw new FlowException("NumberFormatException " + left.getValue() + operator.getValue() + right.getValue());
        }
        return item;
    }
    // </editor-fold>

    // <editor-fold desc="Функции">

    /**
     * ЗАПУСК ФУНКЦИИ
     */
    private Item runFunction(String functionName, @Nullable ArrayList<ArrayList<FlowItem>> params) throws FlowException {
        Item item = new Item();
        item.setItem(FlowItemConst.TOKEN);
        // Each argument expression is reduced to one Item in order; null params means a call with
        // no arguments.
        ArrayList items = new ArrayList<>();
        if (params != null)
            for (ArrayList<FlowItem> param : params) {
                items.add(runFlowRecursive(param));
            }
        // Validation must come before valueOf: it rejects names with no UserFunctions constant,
        // which valueOf would otherwise reject with IllegalArgumentException.
        item.setType(validateFunction(functionName, items));
        // The prefix "func_" plus the lower-cased name selects the enum constant, so a call to
        // ROUND uses func_round.
        item.setValue(UserFunctions.valueOf("func_" + functionName.toLowerCase()).action(items));
        return item;
    }

    /**
     * Проверить
     */
    private Type validateFunction(String functionNameAnswer, ArrayList<FlowItem> dataType) throws FlowException {
        // The name is looked up in UserFunctions here and in FUNCTIONS below, and a name found in
        // only one of them fails with a different message.
        if (!functionExists("func_" + functionNameAnswer.toLowerCase()))
            throw new FlowException("FunctionDoesNotExist: Функция не существует: " + functionNameAnswer);

        Function functionDefinition = getFunctionDefinition(functionNameAnswer.toLowerCase());
        if (functionDefinition == null) {
            throw new FlowException("NoFunctionDefinition " + functionNameAnswer);
        } else {
            int index = 0;
            // Example: round called with one argument passes value at index 0, then digits at
            // index 1 finds dataType.size() 1 <= 1 and throws RequiredParamMissing. Argument types
            // are not compared here.
            for (FunctionParam param : functionDefinition.getParams()) {
                if (param.isRequired() && (dataType == null || dataType.size() <= index)) {
                    throw new FlowException("RequiredParamMissing " + param.getVarName() + " " + param.getVarDesc());
                }
                index++;
            }
        }

        // The declared return type becomes the type of the result token built in runFunction.
        return functionDefinition.getFunctionReturn().getType();
    }

    private Function getFunctionDefinition(String functionNameAnswer) {
        for (Function function : FUNCTIONS) {
            // The match is exact, so callers pass the lower-cased name; every definition in
            // FUNCTIONS uses a lower-case name.
            if (function.getName().equals(functionNameAnswer)) {
                return function;
            }
        }
        return null;
    }
    // </editor-fold>

    // <editor-fold desc="Validators">
    private boolean functionExists(String functionName) {
        for (UserFunctions func : UserFunctions.values()) {
            if (func.name().equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isResultType(Type type) {
        // Operator tokens and any other type are not values, so they cannot stand as operands.
        return Arrays.asList(new Type[]{Type.NUMBER, Type.BOOL, Type.STRING, Type.DATE, Type.TIME}).contains(type);
    }

    private boolean inArray(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }

    private boolean inType(Type[] array, Type value) {
        return Arrays.asList(array).contains(value);
    }

    /**
     * Returns true for an empty list as well.
     */
    private boolean isOnlyTokens(ArrayList<FlowItem> flowItems) {
        for (FlowItem item : flowItems) {
            if (item.getItem() != FlowItemConst.TOKEN) {
                return false;
            }
        }
        return true;
    }
    // </editor-fold>
}
