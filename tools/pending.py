#!/usr/bin/env python3
"""Grows build/pending.txt until the build compiles (helper, run by hand, not by the build).

Runs `mvn -o -q compile`, reads the files that the errors name (kapt, kotlinc, javac), adds them to
build/pending.txt and runs again, until the build passes.  A file leaves the list by hand, once it and
all it uses compile:  tools/pending.py --try path/A.kt path/B.kt  takes the given files off the list,
then puts back only those of them that still fail (and whatever fails because of them).

usage: tools/pending.py [--try rel/path ...] [-- extra mvn args]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
PENDING = os.path.join(ROOT, 'build/pending.txt')
STAGED = os.path.join(ROOT, 'target/staged/java') + '/'
ANSI = re.compile(r'\x1b\[[0-9;]*m')


def read_pending():
    if not os.path.exists(PENDING):
        return []
    return [l.strip() for l in open(PENDING, encoding='utf-8') if l.strip() and not l.startswith('#')]


def write_pending(paths):
    with open(PENDING, 'w', encoding='utf-8') as f:
        for p in sorted(set(paths)):
            f.write(p + '\n')


def class_index():
    """fully qualified top-level name -> source path, for messages that name classes, not files"""
    idx = {}
    decl = re.compile(r'^(?:@[\w.]+(?:\([^)\n]*\))?\s+)*(?:[a-z]+\s+)*(?:class|interface|object|enum class|annotation class|enum|@interface)\s+(\w+)', re.M)
    for d, _, files in os.walk(SRC):
        for n in files:
            p = os.path.join(d, n)
            rel = os.path.relpath(p, SRC)
            t = open(p, encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = m.group(1) if m else ''
            for c in decl.findall(t):
                idx.setdefault(pkg + '.' + c, rel)
            if n.endswith('.kt'):
                idx.setdefault(pkg + '.' + n[:-3].replace('.', '_') + 'Kt', rel)
    return idx


def failing(log, idx):
    bad = set()
    for line in log.splitlines():
        line = ANSI.sub('', line)
        for m in re.finditer(re.escape(STAGED) + r'([^:\s]+\.(?:kt|java))', line):
            bad.add(m.group(1))
        m = re.search(r'(?:class|interface|object)\s+([\w.$]+), unresolved supertypes', line) or \
            re.search(r'EpoxyProcessorException: .*\(class: ([\w.$]+\.[\w$]+)\)', line)
        if m:
            fq = m.group(1).split('$')[0]
            while fq and fq not in idx and '.' in fq:
                fq = fq.rsplit('.', 1)[0]
            if fq in idx:
                bad.add(idx[fq])
    return bad


def bisect_module_error(pending, extra):
    """kapt's "Could not load module <Error module>" names no file: find one file that causes it"""
    cands = sorted(r for r in staged_sources() if r.endswith('.kt') and r not in pending)
    while len(cands) > 1:
        half = cands[:len(cands) // 2]
        write_pending(pending | set(half))
        rc, log = build(extra)
        cands = cands[len(cands) // 2:] if 'Could not load module' in log else half
    write_pending(pending)
    return set(cands)


def staged_sources():
    for d, _, files in os.walk(SRC):
        for n in files:
            yield os.path.relpath(os.path.join(d, n), SRC)


def build(extra):
    r = subprocess.run(['mvn', '-o', '-q', 'compile'] + extra, cwd=ROOT, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def main():
    args = sys.argv[1:]
    extra = []
    if '--' in args:
        i = args.index('--')
        args, extra = args[:i], args[i + 1:]
    pending = set(read_pending())
    if args and args[0] == '--try':
        pending -= set(args[1:])
        write_pending(pending)
    idx = class_index()
    for it in range(60):
        rc, log = build(extra)
        if rc == 0:
            print('build passes; %d pending' % len(pending))
            return
        bad = failing(log, idx) - pending
        if not bad and 'Could not load module <Error module>' in log:
            bad = bisect_module_error(pending, extra)
        if not bad:
            open(os.path.join(ROOT, 'target/pending-last.log'), 'w').write(log)
            sys.exit('build fails, but no new file to set aside: see target/pending-last.log')
        pending |= bad
        write_pending(pending)
        print('round %d: %d files set aside, %d pending' % (it + 1, len(bad), len(pending)), flush=True)


main()
