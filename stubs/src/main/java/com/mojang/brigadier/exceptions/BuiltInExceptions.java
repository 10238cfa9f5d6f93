// Stand-in for Brigadier's com.mojang.brigadier.exceptions.BuiltInExceptions.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions implements BuiltInExceptionProvider {
    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(format, a)));
    }

    private static Dynamic2CommandExceptionType dynamic2(String format) {
        return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage(String.format(format, a, b)));
    }

    private static final Dynamic2CommandExceptionType DOUBLE_TOO_LOW = dynamic2("Double must not be less than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType DOUBLE_TOO_HIGH = dynamic2("Double must not be more than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType FLOAT_TOO_LOW = dynamic2("Float must not be less than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType FLOAT_TOO_HIGH = dynamic2("Float must not be more than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = dynamic2("Integer must not be less than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = dynamic2("Integer must not be more than %2$s, found %1$s");
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = dynamic("Expected literal %s");
    private static final SimpleCommandExceptionType EXPECTED_START_OF_QUOTE = simple("Expected quote to start a string");
    private static final SimpleCommandExceptionType EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
    private static final DynamicCommandExceptionType INVALID_ESCAPE = dynamic("Invalid escape sequence '%s' in quoted string");
    private static final DynamicCommandExceptionType INVALID_BOOL = dynamic("Invalid bool, expected true or false but found '%s'");
    private static final DynamicCommandExceptionType INVALID_INT = dynamic("Invalid integer '%s'");
    private static final SimpleCommandExceptionType EXPECTED_INT = simple("Expected integer");
    private static final DynamicCommandExceptionType INVALID_LONG = dynamic("Invalid long '%s'");
    private static final SimpleCommandExceptionType EXPECTED_LONG = simple("Expected long");
    private static final DynamicCommandExceptionType INVALID_DOUBLE = dynamic("Invalid double '%s'");
    private static final SimpleCommandExceptionType EXPECTED_DOUBLE = simple("Expected double");
    private static final DynamicCommandExceptionType INVALID_FLOAT = dynamic("Invalid float '%s'");
    private static final SimpleCommandExceptionType EXPECTED_FLOAT = simple("Expected float");
    private static final SimpleCommandExceptionType EXPECTED_BOOL = simple("Expected bool");
    private static final DynamicCommandExceptionType EXPECTED_SYMBOL = dynamic("Expected '%s'");
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");
    private static final DynamicCommandExceptionType PARSE_EXCEPTION = dynamic("Could not parse command: %s");

    @Override public Dynamic2CommandExceptionType doubleTooLow() { return DOUBLE_TOO_LOW; }
    @Override public Dynamic2CommandExceptionType doubleTooHigh() { return DOUBLE_TOO_HIGH; }
    @Override public Dynamic2CommandExceptionType floatTooLow() { return FLOAT_TOO_LOW; }
    @Override public Dynamic2CommandExceptionType floatTooHigh() { return FLOAT_TOO_HIGH; }
    @Override public Dynamic2CommandExceptionType integerTooLow() { return INTEGER_TOO_LOW; }
    @Override public Dynamic2CommandExceptionType integerTooHigh() { return INTEGER_TOO_HIGH; }
    @Override public DynamicCommandExceptionType literalIncorrect() { return LITERAL_INCORRECT; }
    @Override public SimpleCommandExceptionType readerExpectedStartOfQuote() { return EXPECTED_START_OF_QUOTE; }
    @Override public SimpleCommandExceptionType readerExpectedEndOfQuote() { return EXPECTED_END_OF_QUOTE; }
    @Override public DynamicCommandExceptionType readerInvalidEscape() { return INVALID_ESCAPE; }
    @Override public DynamicCommandExceptionType readerInvalidBool() { return INVALID_BOOL; }
    @Override public DynamicCommandExceptionType readerInvalidInt() { return INVALID_INT; }
    @Override public SimpleCommandExceptionType readerExpectedInt() { return EXPECTED_INT; }
    @Override public DynamicCommandExceptionType readerInvalidLong() { return INVALID_LONG; }
    @Override public SimpleCommandExceptionType readerExpectedLong() { return EXPECTED_LONG; }
    @Override public DynamicCommandExceptionType readerInvalidDouble() { return INVALID_DOUBLE; }
    @Override public SimpleCommandExceptionType readerExpectedDouble() { return EXPECTED_DOUBLE; }
    @Override public DynamicCommandExceptionType readerInvalidFloat() { return INVALID_FLOAT; }
    @Override public SimpleCommandExceptionType readerExpectedFloat() { return EXPECTED_FLOAT; }
    @Override public SimpleCommandExceptionType readerExpectedBool() { return EXPECTED_BOOL; }
    @Override public DynamicCommandExceptionType readerExpectedSymbol() { return EXPECTED_SYMBOL; }
    @Override public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    @Override public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
    @Override public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return EXPECTED_SEPARATOR; }
    @Override public DynamicCommandExceptionType dispatcherParseException() { return PARSE_EXCEPTION; }
}
