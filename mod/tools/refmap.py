#!/usr/bin/env python3
"""Writes mod/src/main/resources/utility.refmap.json, the Mixin refmap of the mod.

Run from the repository root:  python3 mod/tools/refmap.py ../shared/yarn-1.21.1.tsv

For every mixin class of the two source roots it maps the yarn names in its annotation strings
(method selectors, @At targets, @Accessor/@Invoker names, given or implied by the method name) to
their intermediary form with owner and descriptor. A member is looked up in its owner, then in the
owner's supertypes (as the stand-ins in stubs/ declare them), then in every class; an @Inject or
@Invoker method's parameters pick among overloads. What stays unresolved is printed to stderr.
"""
import json, re, sys
from pathlib import Path

ROOTS = ["001_utility/src/main/java", "002_utility/src/main/java"]
STUBS = Path("stubs/src/main/java")
OUT = Path("mod/src/main/resources/utility.refmap.json")
PRIMITIVES = {"void": "V", "boolean": "Z", "byte": "B", "char": "C", "short": "S", "int": "I",
              "long": "J", "float": "F", "double": "D"}
INJECTORS = "Inject|Redirect|ModifyArg|ModifyArgs|ModifyVariable|ModifyConstant|ModifyExpressionValue|" \
            "ModifyReturnValue|WrapOperation|WrapWithCondition|WrapMethod|Accessor|Invoker"

classes = {}                     # yarn class -> intermediary class ("net/minecraft/class_1297")
members = {"M": {}, "F": {}}     # kind -> yarn name -> [(intermediary owner, intermediary name, descriptor)]
for line in open(sys.argv[1], encoding="utf-8"):
    kind, owner, name, yowner, yname, desc = line.rstrip("\n").split("\t")
    if kind == "C":
        classes[yowner] = owner
    elif kind in members:
        members[kind].setdefault(yname, []).append((owner, name, desc))
known = set(classes.values())
by_id = {c.split("/")[-1].split("$")[-1]: c for c in known}       # class_1297 -> its full name

supers = {}                      # class -> its supertypes, as the stand-ins in stubs/ declare them
for path in STUBS.rglob("*.java"):
    src = path.read_text(encoding="utf-8")
    pkg = re.search(r"package\s+([\w.]+);", src).group(1).replace(".", "/")
    imports = {i.split(".")[-1]: i.replace(".", "/") for i in re.findall(r"import\s+([\w.]+);", src)}
    for m in re.finditer(r"\b(?:class|interface)\s+(\w+)([^{;]*)\{", src):
        clause = m.group(2)
        while re.search(r"<[^<>]*>", clause):                     # drop type arguments
            clause = re.sub(r"<[^<>]*>", "", clause)
        names = re.findall(r"[\w.]+", re.sub(r".*?\b(extends|implements)\b", " ", clause, count=1))
        supers[by_id.get(m.group(1), pkg + "/" + m.group(1))] = [
            by_id.get(n.split(".")[-1]) or imports.get(n, pkg + "/" + n)
            for n in names if n not in ("extends", "implements")]
# A wildcard over overloads that have different intermediary names can't be one refmap entry:
# it stands for the overload that the others end in.
ALIASES = {("net/minecraft/class_1264", "spawn*"): "spawn(Lnet/minecraft/world/World;DDDLnet/minecraft/item/ItemStack;)V"}
# Supertypes the stand-ins don't declare, where a mixin needs them.
supers.update({"net/minecraft/class_2619": ["net/minecraft/class_2586", "net/minecraft/class_8181$class_9210"],
               "net/minecraft/class_8181$class_9210": ["net/minecraft/class_8181"],
               "net/minecraft/class_4071": ["net/minecraft/class_4068"]})
problems = []


def map_desc(desc):
    """Yarn class names in a descriptor become intermediary; other classes stay."""
    return re.sub(r"L([\w/$]+);", lambda m: "L%s;" % classes.get(m.group(1), m.group(1)), desc)


def lineage(owner):
    """The owner, then its supertypes, nearest first."""
    seen, queue = [], [owner]
    while queue:
        c = queue.pop(0)
        if c not in seen:
            seen.append(c)
            queue += supers.get(c, [])
    return seen


def arg_types(desc):
    return re.findall(r"\[*(?:[ZBCSIJFD]|L[^;]+;)", desc[1:desc.index(")")])


def params_match(desc, params):
    found = arg_types(desc)
    return len(found) == len(params) and all(p is None or p == f for p, f in zip(params, found))


def resolve(ref, target, kind, params):
    """Intermediary form of one reference, or None when it needs no mapping."""
    m = re.fullmatch(r"(?:L([\w/$]+);)?([\w$<>]*)(\(.*|:.*)?", ref)
    if not m:
        return None
    owner, name, desc = m.groups()
    owner = classes.get(owner, owner) if owner else target
    desc = desc or ""
    kind = "F" if desc.startswith(":") else ("M" if desc else kind)
    keep = ("L%s;" % owner if m.group(1) else "") + name + map_desc(desc)
    line = [c for c in lineage(owner) if c in known]            # the Minecraft part of its lineage
    if not line or not name or name.startswith("<") or re.fullmatch(r"(method|field|comp)_\d+", name):
        return keep if keep != ref else None
    want = map_desc(desc.lstrip(":"))
    named = [c for c in members[kind].get(name, []) if not want or c[2] == want]
    if want and kind == "M" and not any(c[0] in line for c in named):   # a generic override: same arity
        named = [c for c in members[kind].get(name, [])
                 if c[0] in line and len(arg_types(c[2])) == len(arg_types(want))]
    for level in [[c for c in named if c[0] == k] for k in line] + [named if owner in known else []]:
        if params is not None and kind == "M":
            level = [c for c in level if params_match(c[2], params)] or level
        if level:
            break
    if not level and owner not in known:                         # a member of another mod's own class
        return keep if keep != ref else None
    if len({(c[1], c[2]) for c in level}) != 1:
        problems.append("%s %s: %s" % (target, ref, "not in 1.21.1, classes mapped only" if not level else
                                       "ambiguous: " + ", ".join(sorted(c[0] + "." + c[1] + c[2] for c in level))))
        return keep if keep != ref and not level else None
    _, iname, idesc = level[0]
    return "L%s;%s%s%s" % (owner, iname, ":" if kind == "F" else "", want or idesc)


def strip_comments(src):
    return re.sub(r'"(?:\\.|[^"\\])*"|//[^\n]*|/\*.*?\*/',
                  lambda m: m.group(0) if m.group(0)[0] == '"' else " " * len(m.group(0)), src, flags=re.S)


def balanced(text, i):
    """Index just past the bracket group that opens at text[i]."""
    depth = 0
    for j in range(i, len(text)):
        depth += {"(": 1, ")": -1, "{": 1, "}": -1}.get(text[j], 0)
        if depth == 0:
            return j + 1
    return len(text)


def split_top(text):
    parts, depth, cur = [], 0, ""
    for ch in text:
        depth += {"<": 1, "(": 1, ">": -1, ")": -1}.get(ch, 0)
        if ch == "," and depth == 0:
            parts.append(cur)
            cur = ""
        else:
            cur += ch
    return [p for p in parts + [cur] if p.strip()]


def type_desc(java_type, imports):
    """Descriptor of a parameter type as written in the source, None when it can't be told."""
    t = re.sub(r"<.*>", "", java_type).strip()
    dims = t.count("[]") + t.count("...")
    t = t.replace("[]", "").replace("...", "").strip()
    if t in PRIMITIVES:
        return "[" * dims + PRIMITIVES[t]
    head, *rest = t.split(".")
    if head in imports:
        full = imports[head].replace(".", "/")
    elif head.startswith("class_"):
        full = "net/minecraft/" + head
    elif head[:1].islower():                               # already qualified: java.util.List
        return "[" * dims + "L%s;" % t.replace(".", "/")
    elif head in ("String", "Object", "Integer", "Boolean", "Long", "Float", "Double", "Class"):
        full = "java/lang/" + head
    else:
        return None
    return "[" * dims + "L%s%s;" % (full, "".join("$" + r for r in rest))


def handler(body, i, imports):
    """Name and parameter descriptors of the method declared after position i."""
    while True:
        m = re.match(r"\s*@[\w.]+\s*", body[i:])
        if not m:
            break
        i += m.end()
        if body[i:i + 1] == "(":
            i = balanced(body, i)
    m = re.match(r"[^;{(]*?([\w$]+)\s*\(", body[i:])
    if not m:
        return None, None
    start = i + m.end() - 1
    params = []
    for p in split_top(body[start + 1:balanced(body, start) - 1]):
        p = re.sub(r"@[\w.]+\s*(\((?:[^()]|\([^()]*\))*\))?|\bfinal\b", " ", p).strip()
        params.append(type_desc(p.rsplit(None, 1)[0], imports))
    return m.group(1), params


def inflect(method, invoker):
    """Target name implied by an accessor or invoker method name (getFoo -> foo, callFoo -> foo)."""
    m = re.match(r"(call|invoke)([A-Z].*)" if invoker else r"(get|set|is)([A-Z].*)", method)
    if not m:
        return None
    rest = m.group(2)
    return rest if re.fullmatch(r"[A-Z0-9_]+", rest) else rest[0].lower() + rest[1:]


def mixins(src):
    """(binary name, target, body, imports) of each @Mixin class, inner classes cut out of outer ones."""
    pkg = re.search(r"package\s+([\w.]+);", src).group(1)
    imports = {i.split(".")[-1]: i for i in re.findall(r"import\s+([\w.]+);", src)}
    decls = [(m.start(), m.end(), balanced(src, m.end() - 1), m.group(1)) for m in
             re.finditer(r"\b(?:class|interface|enum|record)\s+([\w$]+)[^{;]*\{", src)]
    for start, open_, end, name in decls:
        outer = [d for d in decls if d[0] < start and d[2] >= end]
        head = src[max([d[1] for d in outer] + [0]):start]
        mix = list(re.finditer(r"@Mixin\s*\(([^)]*)\)", head))
        if not mix or re.search(r"[;}]", head[mix[-1].end():]):
            continue
        cls = re.search(r"([\w.]+)\.class", mix[-1].group(1)).group(1).split(".")
        full = imports.get(cls[0], "net.minecraft." + cls[0] if cls[0].startswith("class_") else cls[0])
        target = full.replace(".", "/") + "".join("$" + c for c in cls[1:])
        inner = [d for d in decls if d[0] > start and d[2] <= end]
        body = "".join(" " if any(d[0] <= k < d[2] for d in inner) else src[k] for k in range(open_, end))
        binary = "$".join([d[3] for d in sorted(outer)] + [name])
        yield (pkg + "." + binary).replace(".", "/"), target, body, imports


refmap = {}
for root in ROOTS:
    for path in sorted(Path(root).rglob("*.java")):
        src = strip_comments(path.read_text(encoding="utf-8"))
        if "@Mixin" not in src:
            continue
        for binary, target, body, imports in mixins(src):
            refs = []                                     # (reference, kind hint, handler params)
            for a in re.finditer(r"@(%s)\b\s*" % INJECTORS, body):
                ann, args = a.group(1), ""
                end = a.end()
                if body[end:end + 1] == "(":
                    args, end = body[end:balanced(body, end)], balanced(body, end)
                name, params = handler(body, end, imports)
                if ann in ("Accessor", "Invoker"):
                    given = re.findall(r'"([^"]*)"', args)
                    ref = given[0] if given else name and inflect(name, ann == "Invoker")
                    if ref:
                        refs.append((ref, "M" if ann == "Invoker" else "F", params if ann == "Invoker" else None))
                    continue
                if ann == "Inject" and params is not None:         # the target's parameters come first
                    params = params[:[i for i, p in enumerate(params + ["CallbackInfo"]) if p and "CallbackInfo" in p][0]]
                for v in re.findall(r'\bmethod\s*=\s*(\{[^}]*\}|"[^"]*")', args):
                    refs += [(s, "M", params if ann == "Inject" else None) for s in re.findall(r'"([^"]*)"', v)]
                refs += [(s, "F", None) for s in re.findall(r'\btarget\s*=\s*"([^"]*)"', args)]
            entries = {}
            for ref, kind, params in refs:
                mapped = resolve(ALIASES.get((target, ref), ref), target, kind, params)
                if mapped and entries.setdefault(ref, mapped) != mapped:
                    problems.append("%s %s: mapped both to %s and %s" % (binary, ref, entries[ref], mapped))
            if entries:
                refmap[binary] = dict(sorted(entries.items()))

refmap = dict(sorted(refmap.items()))
OUT.parent.mkdir(parents=True, exist_ok=True)
OUT.write_text(json.dumps({"mappings": refmap, "data": {"named:intermediary": refmap}}, indent=2) + "\n",
               encoding="utf-8")
for line in sorted(set(problems)):
    print("refmap: " + line, file=sys.stderr)
print("%s: %d mixin classes, %d names" % (OUT, len(refmap), sum(map(len, refmap.values()))))
