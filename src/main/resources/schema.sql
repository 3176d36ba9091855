-- Schema of the financiamento database (PostgreSQL). It can be loaded more than once.
-- Pesquisa ties each client to its financial data and financing by their ids.
CREATE TABLE IF NOT EXISTS Cliente (
	id BIGSERIAL PRIMARY KEY,
	nome TEXT,
	cpf TEXT,
	categoria TEXT
);

CREATE TABLE IF NOT EXISTS DadosFinanceiros (
	id BIGSERIAL PRIMARY KEY,
	salarioLiquido DOUBLE PRECISION,
	margemConsignavel DOUBLE PRECISION,
	financiamentos DOUBLE PRECISION,
	restanteMargemConsignavel DOUBLE PRECISION
);

CREATE TABLE IF NOT EXISTS Financiamento (
	id BIGSERIAL PRIMARY KEY,
	valorFinanciar DOUBLE PRECISION,
	parcelas INTEGER,
	taxaJuros DOUBLE PRECISION
);

CREATE TABLE IF NOT EXISTS Pesquisa (
	idCliente BIGINT,
	idDadosFinanceiros BIGINT,
	idFinanciamento BIGINT
);
