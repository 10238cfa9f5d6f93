/*
 * Compiles a text formula once into a tree of Node lambdas, then evaluates that tree against a map
 * of variable values. compile calls tokenize, and parse turns the tokens into reverse Polish order
 * with the shunting-yard method. It then folds that order into nested Nodes through the unary,
 * binary and ternary helpers. Malformed input fails in compile, not in eval.
 */
package net.zenrolor.utility.util.noise;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.DoubleUnaryOperator;

/**
 * Tiny math expression evaluator with variables.
 * Supports: + - * / ^ , parentheses, functions: sin cos tan abs floor ceil clamp(x,min,max) min(a,b) max(a,b)
 * Variables (x, y, z, nx, ny, nz, r) are looked up by name in a supplied Map<String,Double>; missing ones evaluate to 0.
 */
public final class MathExpr {
    public interface Node { double eval(Map<String,Double> vars); }
    private final Node root;

    private MathExpr(Node n) { this.root = n; }

    /**
     * vars must be non-null, since variable nodes call getOrDefault on it.
     */
    public double eval(Map<String,Double> vars) { return root.eval(vars); }

    public static MathExpr compile(String expr) {
        return new MathExpr(parse(expr));
    }

    // ---- Parser (Shunting-Yard) ----
    private static final Set<String> FUNCS = Set.of("sin","cos","tan","abs","floor","ceil","clamp","min","max");
    /**
     * A higher number binds tighter, so 1+2*3 becomes 1 2 3 * +, which is 7.
     */
    private static final Map<String,Integer> PREC = Map.of("+",1,"-",1,"*",2,"/",2,"^",3);
    private static boolean rightAssoc(String op) { return "^".equals(op); }

    private static Node parse(String s) {
        var tokens = tokenize(s);
        List<String> output = new ArrayList<>();
        Deque<String> ops = new ArrayDeque<>();
        for (int i = 0; i < tokens.size(); i++) {
            String t = tokens.get(i);
            if (isNumber(t) || isVar(t)) { output.add(t); continue; }
            if (FUNCS.contains(t)) { ops.push(t); continue; }
            // A comma flushes the finished argument's operators but keeps the "(" so the next
            // argument stays inside the call.
            if (t.equals(",")) {
                while (!ops.isEmpty() && !ops.peek().equals("(")) output.add(ops.pop());
                continue;
            }
            if (PREC.containsKey(t)) {
                while (!ops.isEmpty() && PREC.containsKey(ops.peek())) {
                    String top = ops.peek();
                    // ^ is right-associative, so 2^3^2 gives 2 3 2 ^ ^, which is 2^9 = 512. A
                    // left-associative minus pops the earlier one, so 8-3-2 gives 8 3 - 2 -, which
                    // is 3.
                    if ((rightAssoc(t) && PREC.get(t) < PREC.get(top)) ||
                            (!rightAssoc(t) && PREC.get(t) <= PREC.get(top))) {
                        output.add(ops.pop());
                    } else break;
                }
                ops.push(t);
                continue;
            }
            if (t.equals("(")) { ops.push(t); continue; }
            if (t.equals(")")) {
                while (!ops.isEmpty() && !ops.peek().equals("(")) output.add(ops.pop());
                if (ops.isEmpty()) throw new IllegalArgumentException("Mismatched ')'");
                ops.pop();
                // Once the matching "(" is removed, a function name just beneath it owns this
                // group, so sin(x) becomes x sin.
                if (!ops.isEmpty() && FUNCS.contains(ops.peek())) output.add(ops.pop());
                continue;
            }
            throw new IllegalArgumentException("Unknown token: " + t);
        }
        while (!ops.isEmpty()) {
            String op = ops.pop();
            if (op.equals("(") || op.equals(")")) throw new IllegalArgumentException("Mismatched parens");
            output.add(op);
        }

        // Build AST from RPN
        Deque<Node> st = new ArrayDeque<>();
        for (String t : output) {
            // isNumber checks only the first character, so a token like 1.2.3 passes it and
            // Double.parseDouble throws NumberFormatException.
            if (isNumber(t)) { double v = Double.parseDouble(t); st.push(vars -> v); }
            else if (isVar(t)) { st.push(vars -> vars.getOrDefault(t, 0.0)); }
            else if (FUNCS.contains(t)) {
                switch (t) {
                    case "sin" -> st.push(unary(Math::sin, st));
                    case "cos" -> st.push(unary(Math::cos, st));
                    case "tan" -> st.push(unary(Math::tan, st));
                    case "abs" -> st.push(unary(Math::abs, st));
                    case "floor" -> st.push(unary(Math::floor, st));
                    case "ceil" -> st.push(unary(Math::ceil, st));
                    case "min" -> st.push(binary(Math::min, st));
                    case "max" -> st.push(binary(Math::max, st));
                    // clamp(x,0,1) arrives as x 0 1 clamp, so v is x, fmin is 0 and fmax is 1.
                    // With x=1.5 it gives max(0,min(1,1.5)) = 1.
                    case "clamp" -> st.push(ternary((v,fmin,fmax) -> Math.max(fmin, Math.min(fmax, v)), st));
                }
            } else if (PREC.containsKey(t)) {
                switch (t) {
                    case "+" -> st.push(binary((a,b) -> a + b, st));
                    case "-" -> st.push(binary((a,b) -> a - b, st));
                    case "*" -> st.push(binary((a,b) -> a * b, st));
                    case "/" -> st.push(binary((a,b) -> a / b, st));
                    case "^" -> st.push(binary(Math::pow, st));
                }
            }
        }
        // An empty string leaves zero nodes here. 2x tokenizes as 2 and x with no operator between
        // them, which leaves two.
        if (st.size() != 1) throw new IllegalArgumentException("Bad expression.");
        return st.pop();
    }

    private interface Binary { double apply(double a, double b); }
    private interface Ternary { double apply(double a, double b, double c); }

    /**
     * Too few operands, as in "1 +", make pop on the empty deque throw NoSuchElementException.
     */
    private static Node unary(DoubleUnaryOperator f, Deque<Node> st) {
        Node a = st.pop(); return vars -> f.applyAsDouble(a.eval(vars));
    }
    /**
     * The right operand is on top of the stack and is popped first, so 6 2 / yields 6/2 = 3.
     */
    private static Node binary(Binary f, Deque<Node> st) {
        Node b = st.pop(); Node a = st.pop(); return vars -> f.apply(a.eval(vars), b.eval(vars));
    }
    private static Node ternary(Ternary f, Deque<Node> st) {
        Node c = st.pop(); Node b = st.pop(); Node a = st.pop();
        return vars -> f.apply(a.eval(vars), b.eval(vars), c.eval(vars));
    }

    private static boolean isNumber(String s) {
        char c = s.charAt(0);
        return (c >= '0' && c <= '9') || c == '.' || (c == '-' && s.length() > 1 && Character.isDigit(s.charAt(1)));
    }
    private static boolean isVar(String s) {
        return switch (s) {
            case "x","y","z","nx","ny","nz","r" -> true;
            default -> false;
        };
    }

    private static List<String> tokenize(String s) {
        List<String> t = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) { flush(sb,t); continue; }
            if ("+-*/^(),".indexOf(c) >= 0) { flush(sb,t); t.add(String.valueOf(c)); continue; }
            if (Character.isLetter(c)) {
                flush(sb,t);
                // A run of letters forms one lowercased identifier, so SIN matches sin. Digits and
                // '.' fall through to the pending-token builder.
                int j=i; while (j<s.length() && Character.isLetter(s.charAt(j))) j++;
                String id = s.substring(i,j).toLowerCase(Locale.ROOT);
                t.add(id); i = j-1; continue;
            }
            sb.append(c);
        }
        flush(sb,t);
        return t;
    }
    /**
     * Skipping empty builders keeps empty strings out of the tokens, and isNumber relies on that
     * when it reads charAt(0).
     */
    private static void flush(StringBuilder sb, List<String> t) { if (sb.length()>0) { t.add(sb.toString()); sb.setLength(0);} }
}
