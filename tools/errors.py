#!/usr/bin/env python3
"""Compile errors of every source file, pending or not (helper, run by hand, not by the build).

Most files of the first commit depend on each other in one big cycle (ext -> MainActivity -> tabs -> ...
-> ext), so they can only leave build/pending.txt together.  This tool shows how far each file is:
  1. kapt (Epoxy, Glide) over all sources, with a made-up R constant for each resource name the code uses
     that the resources don't hold yet (-Dandroid.allSources=true, see tools/android-prepare.groovy);
     files on which kapt itself fails are left out of kapt only (target/kapt-skip.txt), and kapt is run again;
  2. kotlinc over all sources (src/main/java, stubs/, R, kapt's output), the way the build runs it;
  3. javac over the Java sources, against kotlinc's output when kotlinc got that far.
It writes target/errors/all.txt (every error) and prints a count per file; the made-up resource names are
listed in target/android/missing-resources.txt.

usage: tools/errors.py [--only PATHS_FILE_OR_PREFIX ...] [--no-kapt] [--java]
  --only    list errors only for files under these prefixes (relative to src/main/java), or named in
            these files (one path per line, like /work/shared/notes/parts/P3-*.txt)
  --no-kapt reuse the kapt output of the previous run (much faster when only code changed)
  --java    also run javac (needs kotlinc to pass first, or reports Java errors against missing Kotlin)
"""
import fcntl, glob, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
T = os.path.join(ROOT, 'target')
M2 = os.path.expanduser('~/.m2/repository')
KV = '1.9.24'
ANSI = re.compile(r'\x1b\[[0-9;]*m')


def jar(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, '%s-%s.jar' % (a, v))


def kapt():
    skip_file = os.path.join(T, 'kapt-skip.txt')
    os.makedirs(T, exist_ok=True)
    skip = set(l.strip() for l in open(skip_file)) if os.path.exists(skip_file) else set()
    for _ in range(6):
        open(skip_file, 'w').write(''.join(s + '\n' for s in sorted(skip)))
        r = subprocess.run(['mvn', '-o', '-q', 'initialize', 'org.jetbrains.kotlin:kotlin-maven-plugin:%s:kapt@kapt' % KV,
                            '-Dandroid.allSources=true'], cwd=ROOT, capture_output=True, text=True)
        log = ANSI.sub('', r.stdout + r.stderr)
        open(os.path.join(T, 'errors-kapt.log'), 'w').write(log)
        staged = os.path.join(T, 'staged/java') + '/'
        bad = set(re.findall(re.escape(staged) + r'([^:\s]+\.(?:kt|java)):\d+: error', log)) - skip
        if r.returncode == 0 or not bad:
            if r.returncode:
                print('kapt: fails on models it can not process (see target/errors-kapt.log); kapt output kept')
            return
        skip |= bad
        print('kapt: %d files left out of kapt' % len(skip), flush=True)


def kotlinc(sources):
    cp = open(os.path.join(T, 'android/compile-classpath.txt')).read().strip()
    compiler = [jar('org.jetbrains.kotlin', 'kotlin-compiler', KV), jar('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
                jar('org.jetbrains.kotlin', 'kotlin-script-runtime', KV), jar('org.jetbrains.kotlin', 'kotlin-reflect', '1.6.10'),
                jar('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'),
                jar('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.6.4'), jar('org.jetbrains', 'annotations', '13.0')]
    out = os.path.join(T, 'errors/classes')
    args = ['-no-stdlib', '-no-reflect', '-jvm-target', '1.8', '-d', out, '-cp', cp + os.pathsep + jar('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
            '-Xnullability-annotations=@android.annotation:warn',
            '-Xplugin=' + os.path.join(T, 'kae/kotlin-android-extensions-%s-unshaded.jar' % KV),
            '-P', 'plugin:org.jetbrains.kotlin.android:package=com.melrinex.app',
            '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(ROOT, 'src/main/res'),
            '-nowarn'] + sources
    argfile = os.path.join(T, 'errors/kotlinc.args')
    os.makedirs(os.path.dirname(argfile), exist_ok=True)
    open(argfile, 'w').write('\n'.join('"%s"' % a.replace('\\', '\\\\') for a in args))
    r = subprocess.run(['java', '-Xmx5g', '-Xss8m', '-cp', os.pathsep.join(compiler),
                        'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def javac(java_files):
    cp = open(os.path.join(T, 'android/compile-classpath.txt')).read().strip()
    cp += os.pathsep + os.path.join(T, 'errors/classes') + os.pathsep + jar('org.jetbrains.kotlin', 'kotlin-stdlib', KV)
    out = os.path.join(T, 'errors/jclasses')
    os.makedirs(out, exist_ok=True)
    argfile = os.path.join(T, 'errors/javac.args')
    open(argfile, 'w').write('\n'.join(['-d', out, '-cp', cp, '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8'] + java_files))
    r = subprocess.run(['javac', '@' + argfile], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def machine_slot(slots=4):
    """at most `slots` runs at a time on this machine (each takes several GB of memory)"""
    while True:
        for i in range(slots):
            f = open('/tmp/melrinex-errors-%d.lock' % i, 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(5)


def main():
    args = sys.argv[1:]
    lock = machine_slot()
    only = []
    if '--only' in args:
        i = args.index('--only') + 1
        while i < len(args) and not args[i].startswith('--'):
            p = args[i]
            if os.path.isfile(p):   # one path a line; a part list's "  <lines> <path under com/melrinex/app>" too
                for l in open(p):
                    w = l.split()
                    if not w:
                        continue
                    f = w[-1]
                    if not os.path.exists(os.path.join(SRC, f)) and os.path.exists(os.path.join(SRC, 'com/melrinex/app', f)):
                        f = 'com/melrinex/app/' + f
                    only.append(f)
            else:
                only.append(p)
            i += 1
    if '--no-kapt' not in args:
        kapt()
    roots = [SRC, os.path.join(ROOT, 'stubs'), os.path.join(T, 'generated-sources/r'),
             os.path.join(T, 'generated-sources/kapt/compile'), os.path.join(T, 'generated-sources/kaptKotlin/compile')]
    sources = []
    for r in roots:
        for d, _, files in os.walk(r):
            for n in files:
                rel = os.path.relpath(os.path.join(d, n), SRC)
                if r == SRC and rel.startswith('com/melrinex/app/epoxy/') and (
                        n.endswith('_.java') or n.endswith('Builder.java') or n in ('EpoxyProcessorKotlinExtensions.kt', 'EpoxyModelViewProcessorKotlinExtensions.kt', 'EpoxyProcessorKotlinExtensionsKt.kt')):
                    continue
                if n.endswith('.kt') or n.endswith('.java'):
                    sources.append(os.path.join(d, n))
    rc, log = kotlinc(sources)
    errors = [l for l in log.splitlines() if ': error:' in l or l.startswith('error:') or 'exception:' in l]
    if '--java' in args:
        jrc, jlog = javac([s for s in sources if s.endswith('.java')])
        errors += [l for l in jlog.splitlines() if ': error:' in l]
    os.makedirs(os.path.join(T, 'errors'), exist_ok=True)
    open(os.path.join(T, 'errors/all.txt'), 'w').write('\n'.join(errors) + '\n')
    per = {}
    for l in errors:
        m = re.match(r'^(.*?\.(?:kt|java)):\d+', l)
        f = os.path.relpath(m.group(1), SRC) if m else '(no file)'
        if not m or (m.group(1).startswith(SRC)):
            per.setdefault(f, []).append(l)
        else:
            per.setdefault(f, []).append(l)
    shown = {f: v for f, v in per.items() if not only or any(f == o or f.startswith(o) for o in only)}
    for f in sorted(shown):
        print('%5d  %s' % (len(shown[f]), f))
    print('%d errors in %d files shown (%d errors in %d files in all; full list: target/errors/all.txt)'
          % (sum(map(len, shown.values())), len(shown), len(errors), len(per)))


main()
