#!/usr/bin/env python3
"""Rewrites THE exclude list (pom.xml) and its mirror in README.md: every source file that does not
compile, or needs one that does not, with javac's reason; the old-version copies always.
Run after `mvn -q generate-sources`: python3 .ci/excludes.py"""
import glob, os, re, subprocess
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
OLD = {  # old-version copies: one copy is built
    'my/wallets/WidgetPanel.java': 'my/wallets/lite/WidgetPanel',
    'my/wallets/lite/Activity_main2.java': 'ActivityMain3',
    'my/wallets/lite/Activity_operation.java': 'transaction/ActivityOperation',
    'my/wallets/lite/Activity_addOperation.java': 'transaction/ActivityAddOperation',
    'my/wallets/lite/Activity_editOperation.java': 'transaction/ActivityEditOperation',
    'my/wallets/lite/Activity_filterOperation.java': 'ActivityFilterOperation',
    'my/wallets/lite/report/Activity_reportObjects.java': 'report/ActivityReportObjects',
    'my/wallets/lite/report/Activity_reportFilter.java': 'report/ActivityReportFilter',
    'my/wallets/lite/backup/Activity_recovery_file.java': 'backup/ARecovery_file',
    'my/wallets/lite/Activity_wallet.java': 'PurseListFragment',
    'my/wallets/lite/Activity_group.java': 'ReorderFragment',
    'my/wallets/lite/Activity_choiceIcon.java': 'Activity_choiceIconGroup / Activity_choiceIconWallet',
}
cp = open('target/cp.txt').read().strip() if os.path.exists('target/cp.txt') else None
if not cp:
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                    '-Dmdep.includeScope=compile'], check=True)
    cp = open('target/cp.txt').read().strip()
# the AARs' own classes (target/classes also holds the app's classes of an earlier build)
cp = ':'.join(sorted(glob.glob('target/aar/main/*/classes.jar') + glob.glob('target/aar/main/*/libs/*.jar'))) + ':' + cp
srcs = []
for root in ('src/main/java', 'stubs/java', 'target/generated-sources/r'):
    for d, _, fs in os.walk(root):
        srcs += [os.path.join(d, f) for f in fs if f.endswith('.java')]
main = lambda f: f.startswith('src/main/java/') or f.startswith('stubs/java/')
rel = lambda f: f.split('/', 3)[3] if f.startswith('src/') else f[len('stubs/java/'):]

def javac(files):
    with open('target/excl-sources.txt', 'w') as o:
        o.write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                        '-d', 'target/excl-classes', '-cp', cp, '@target/excl-sources.txt'],
                       capture_output=True, text=True)
    return r.stderr.split('\n')

def missing(log):  # file -> ordered missing names
    out, cur = {}, None
    for i, l in enumerate(log):
        m = re.match(r'^(\S+\.java):\d+: error: (.*)', l)
        if not m:
            continue
        cur = m.group(1)
        out.setdefault(cur, [])
        pm = re.search(r'package (\S+) does not exist', m.group(2))
        if pm:
            n = pm.group(1)
        else:
            n = None
            for j in range(i + 1, min(i + 5, len(log))):
                s = re.match(r'\s+symbol:\s+(class|variable|method) (\S+)', log[j])
                if s:
                    n = s.group(2).split('(')[0]
                    loc = re.match(r'\s+location: (?:class|interface|variable \S+ of type) (\S+)', log[j + 1] if j + 1 < len(log) else '')
                    if s.group(1) != 'class' and not n[0].isupper() and loc:
                        n = loc.group(1).split('.')[-1] + '.' + n
                    break
        if n and n not in out[cur]:
            out[cur].append(n)
    return out

files = [f for f in srcs if not (main(f) and rel(f) in OLD)]
log = javac(files)
first = missing(log)
other = {}  # file -> javac's first message where no name is missing
for l in log:
    m = re.match(r'^(\S+\.java):\d+: error: (.*)', l)
    if m:
        other.setdefault(m.group(1), m.group(2))
while True:
    bad = set(missing(javac(files)))
    if not bad:
        break
    files = [f for f in files if f not in bad]
ok = set(files)
rows, pom = [], []
for f in sorted(f for f in srcs if main(f) and f not in ok):
    r = rel(f)
    if r in OLD:
        why = 'old-version copy (the one built is %s)' % OLD[r]
    elif first.get(f):
        ns = first[f]
        why = 'missing ' + ', '.join('`%s`' % n for n in ns[:4]) + (' and %d more' % (len(ns) - 4) if len(ns) > 4 else '')
    elif f in other:
        why = other[f].rstrip(';').replace('`', "'")
    else:
        why = 'needs classes that are still left out'
    pom.append('            <exclude>%s</exclude>' % r)
    rows.append('- `%s`: %s' % (r, why))
p = open('pom.xml').read()
p = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(pom) + m.group(2), p, count=1, flags=re.S)
open('pom.xml', 'w').write(p)
rd = open('README.md').read()
rd = re.sub(r'(<!-- excludes -->\n).*?(<!-- /excludes -->)', lambda m: m.group(1) + '\n'.join(rows) + '\n' + m.group(2), rd, flags=re.S)
open('README.md', 'w').write(rd)
print('%d files built, %d left out' % (len([f for f in ok if main(f)]), len(rows)))
